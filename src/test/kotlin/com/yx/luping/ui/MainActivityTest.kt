/*
 * Checks MainActivity's bottom navigation and its exit and move-to-back behaviour under
 * Robolectric. JUnit makes a new instance for each test, so each test starts from its own fully
 * set-up main.
 */
package com.yx.luping.ui

import android.os.Looper
import android.view.KeyEvent
import app.buffer.LineBuffer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.yx.luping.R
import com.yx.luping.ui.activity.MainActivity
import com.yx.luping.ui.fragments.TabFragmentUser
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun fourLabelledTabsAndTheMeTab() {
        // The four tab titles, in menu order.
        val menu = main.findViewById<BottomNavigationView>(R.id.nav_view).menu
        assertEquals(listOf("录屏", "我的视频", "更多工具", "我的"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_user
        // Idling lets the navigation swap in the user fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is TabFragmentUser)
        assertEquals("1.0.1", (host.childFragmentManager.primaryNavigationFragment as TabFragmentUser).getBinding().tvVersion.text)
    }

    @Test
    fun backTwiceExitsAndMove2backEventHidesTheTask() {
        // The first back key shows the exit hint and keeps the activity open; the second back key
        // finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(main.isFinishing)
        // A LineBuffer with the line "MainActivity" and the text "move2back" is the event that
        // moves the task to the back.
        EventBus.getDefault().post(LineBuffer().apply { addLine("MainActivity"); text = "move2back" })
        assertTrue(shadowOf(main).isTaskMovedToBack)
    }
}
