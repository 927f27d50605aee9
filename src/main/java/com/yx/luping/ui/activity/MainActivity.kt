package com.yx.luping.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import app.buffer.LineBuffer
import com.gyf.immersionbar.f_2
import com.yx.luping.R
import com.yx.luping.databinding.ActivityMainBinding
import com.yx.luping.service.ScreenRecordService
import e1.d0_2
import e1.i_2
import app.base.BaseActivity2 as BaseActivity
import utils.IntentUtil
import utils.ServiceUtil
import utils.ToastUtil
import z5.g_2
import java.lang.ref.WeakReference

class MainActivity : BaseActivity() {

    lateinit var binding: ActivityMainBinding

    var lastBackPressTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        val immersionBar = f_2.k(self)
        immersionBar.i.m = true
        // 4 is set only when the value is still 0. Any nonzero value already set is kept.
        if (immersionBar.m_2 == 0) {
            immersionBar.m_2 = 4
        }
        immersionBar.i.a = c0.a_2.b(immersionBar.a, 2131099699)
        immersionBar.e()
        val navView: g_2 = binding.navView
        val navController: i_2 = d0_2.a(this, R.id.nav_host_fragment_activity_main)
        // 1: labels always shown
        navView.setLabelVisibilityMode(1)
        navView.itemIconTintList = null
        navView.setOnItemSelectedListener(p0.b_2(1, navController))
        val weakReference = WeakReference(navView)
        // Keeps the checked menu item in sync with the current destination
        val listener = h1.a_2(weakReference, navController)
        navController.p.add(listener)
        // Runs the listener once for the current top destination, so the selection matches before
        // any navigation. This is skipped when the back stack is empty.
        if (!navController.g_4.isEmpty()) {
            listener.a(navController, navController.g_4.last().b)
        }
        binding.fab.setOnClickListener { createActivity(ImageSelectActivity::class.java) }
    }


    /**
     * Exit needs two back presses within 2000 ms. Presses at 0 and 1500 ms exit; at 0 and 2500 ms
     * the second only shows the toast again and restarts the window. Exiting also stops the
     * recording service if it is running.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(this, "再按一次退出程序")
                lastBackPressTime = System.currentTimeMillis()
            } else {
                if (ServiceUtil.isServiceRunning(self, ScreenRecordService::class.java)) {
                    IntentUtil.stopService(self, ScreenRecordService::class.java)
                }
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * ScreenRecordService builds this event when its countdown ends, so the recording continues
     * with the app in the background.
     */
    override fun onEventReceived(event: LineBuffer) {
        when (event.text) {
            "move2back" -> {
                // 使当前Activity在后台运行
                moveTaskToBack(true)
            }
        }
    }
}
