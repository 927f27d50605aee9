/*
 * Runs the record tab from its settings through to a saved file, with RecordHost acting as the
 * system and EventBus events collected along the way. Each test builds its own host before any
 * activity exists. tab builds a fresh MainActivity, which also serves as a restart, and tearDown
 * unregisters from EventBus and destroys the services the host ran.
 */
package com.yx.luping.ui

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.buffer.LineBuffer
import app.config.AppConfig
import com.huawei.hms.videoeditor.screenrecord.HVERecordConfiguration
import com.huawei.hms.videoeditor.screenrecord.RecordHost
import com.huawei.hms.videoeditor.screenrecord.enums.HVEOrientationMode
import com.huawei.hms.videoeditor.screenrecord.enums.HVEResolutionMode
import com.yx.luping.R
import com.yx.luping.service.ScreenRecordService
import com.yx.luping.ui.activity.MainActivity
import com.yx.luping.ui.fragments.TabFragmentScreenRecord
import app.ai.VideoEditorManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** From the record tab to a saved file, with the system played by RecordHost. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class RecordTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val host = RecordHost(app, AppConfig.recordDir)
    /**
     * The text of every LineBuffer event posted while this test is registered, in order.
     */
    private val posted = ArrayList<String?>()

    @Subscribe
    fun onEvent(event: LineBuffer) { posted += event.text }

    /**
     * Each call builds a new MainActivity and returns its record tab.
     */
    private fun tab(): TabFragmentScreenRecord {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        return nav.childFragmentManager.primaryNavigationFragment as TabFragmentScreenRecord
    }

    private fun click(id: Int) = (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(id).performClick()

    @Test
    fun choicesPersistAndARecordingIsSaved() {
        var tab = tab()
        tab.binding.viewResolution.performClick()
        (tab.popupReso.mPopupWindown.contentView as ViewGroup).getChildAt(1).performClick()
        tab.binding.viewOrientation.performClick()
        (tab.popupOrien.mPopupWindown.contentView as ViewGroup).getChildAt(2).performClick()
        tab.binding.switchMic.performClick()
        tab.binding.switchFloatWin.performClick()

        tab = tab() // a restart keeps the choices
        assertEquals("720P", tab.binding.tvResolutionValue.text)
        assertEquals("横屏", tab.binding.tvOrientation.text)
        assertTrue(tab.binding.switchMic.isChecked && tab.binding.switchFloatWin.isChecked)

        EventBus.getDefault().register(this)
        tab.binding.ivStart.performClick()
        click(R.id.tv_start) // the first-time notice
        val service = host.run(ScreenRecordService::class.java)
        host.runEngine()
        // 4.5 s of real and virtual time passes, after which the floating countdown shows 1.
        repeat(45) { Thread.sleep(100); host.idle(100) } // 3-2-1 on the floating countdown
        assertEquals("1", service.floatManager.rootView!!.findViewById<TextView>(R.id.countdown_tv).text)
        host.idle(100)
        host.consent()
        assertEquals(View.VISIBLE, tab.binding.layoutRecording.visibility)
        host.idle(2500)
        // 2.5 s of recording shows as two whole seconds.
        assertEquals("00:00:02", tab.binding.tvRecordTime.text)
        tab.binding.ivStop.performClick()
        host.idle(10)
        // Exactly one video encoder setup is expected: 1600x720 is this class's 720x1600-pixel
        // screen turned to landscape.
        assertEquals(listOf("1600x720"), host.sizes)
        assertEquals(1, AppConfig.recordDir.listFiles()!!.size)
        // Allows 4 s for the saving dialog to finish; by then every event has been posted.
        repeat(400) { Thread.sleep(10); host.idle(10) } // the saving dialog
        assertEquals(listOf("move2back", "hide", "hide", "updateList"), posted)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        host.stop()
    }
}
