/*
 * Hosts the bottom-navigation screens through a NavController and opens ImageSelectActivity from
 * the floating action button. A second back press within two seconds exits, stopping
 * ScreenRecordService first if it is running. Permission results are passed on to
 * permissionManager. A "move2back" event, which ScreenRecordService posts when its countdown ends,
 * moves the task to the background.
 */
package com.yx.luping.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import app.buffer.LineBuffer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.gyf.immersionbar.ImmersionBar
import com.yx.luping.R
import com.yx.luping.databinding.ActivityMainBinding
import com.yx.luping.service.ScreenRecordService
import app.base.BaseActivity2 as BaseActivity
import utils.IntentUtil
import utils.ServiceUtil
import utils.ToastUtil

class MainActivity : BaseActivity() {

    lateinit var binding: ActivityMainBinding

    /**
     * Holds the time of the last back press that showed the exit hint. It starts at 0, so the
     * first press shows the hint.
     */
    var lastBackPressTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        ImmersionBar.with(self).fitsSystemWindows(true).statusBarColor(R.color.main_status_bar).init()
        val navView: BottomNavigationView = binding.navView
        val navController: NavController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
        navView.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED)
        // A null tint list keeps each icon's own colors instead of tinting them.
        navView.itemIconTintList = null
        // Selecting an item navigates to its destination, and the checked item follows the
        // current destination.
        NavigationUI.setupWithNavController(navView, navController)
        binding.fab.setOnClickListener { createActivity(ImageSelectActivity::class.java) }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: the hint shows at t=10000. A press at 11500 (a gap of 1500) exits, while a
            // press at 12500 (a gap of 2500) shows the hint again and resets the time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(this, "再按一次退出程序")
                lastBackPressTime = System.currentTimeMillis()
            } else {
                if (ServiceUtil.isServiceRunning(self, ScreenRecordService::class.java)) {
                    IntentUtil.stopService(self, ScreenRecordService::class.java)
                }
                finish()
            }
            // Returning true consumes every back press, so the default back handling never runs
            // here.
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
        // Results are passed on to permissionManager after the default handling.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onEventReceived(event: LineBuffer) {
        when (event.text) {
            "move2back" -> {
                // 使当前Activity在后台运行
                moveTaskToBack(true)
            }
        }
    }
}
