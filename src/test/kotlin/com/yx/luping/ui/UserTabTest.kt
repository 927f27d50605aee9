/*
 * Robolectric tests of the user tab of MainActivity: each menu row is clicked, and the activity it
 * starts or the dialog it shows is checked. A JUnit test class gets a fresh instance per test
 * method. So each test builds its own main activity and switches it to the user tab. open() clicks
 * a row and returns the next intent the activity started. The privacy and agreement pages are also
 * built as ArticleBrowserActivity to check that their web view loads the url they were sent.
 */
package com.yx.luping.ui

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.yx.luping.R
import com.yx.luping.ui.activity.AboutActivity
import com.yx.luping.ui.activity.ArticleBrowserActivity
import com.yx.luping.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserTabTest {
    /**
     * Idling the main looper after selecting the tab runs the work the switch posted, so the tab's
     * rows exist before a test clicks them.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().apply {
        findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_user
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * nextStartedActivity takes the earliest started intent off the queue, so each call sees only
     * what this click started; it is null when the click started nothing.
     */
    private fun open(row: Int) = main.findViewById<View>(row).performClick().let { shadowOf(main).nextStartedActivity }

    @Test
    fun menuRowsOpenTheirPages() {
        assertEquals(AboutActivity::class.java.name, open(R.id.ll_menu_about).component!!.className)
        // Both rows open the same browser activity and are told apart by the title extra.
        for ((row, title) in listOf(R.id.ll_menu_privacy to "隐私政策", R.id.ll_menu_agreement to "用户协议")) {
            val page = open(row)
            assertEquals(ArticleBrowserActivity::class.java.name, page.component!!.className)
            assertEquals(title, page.getStringExtra("title"))
            // Builds the browser from the very intent the row started; lastLoadedUrl is the last
            // url passed to loadUrl on that web view.
            val browser = Robolectric.buildActivity(ArticleBrowserActivity::class.java, page).setup().get()
            assertEquals(page.getStringExtra("url"), shadowOf(browser.findViewById<android.webkit.WebView>(R.id.jiSuWebView)).lastLoadedUrl)
        }
    }

    @Test
    fun contactUsCopiesTheEmail() {
        main.findViewById<View>(R.id.ll_menu_contact_us).performClick()
        // getLatestDialog is the most recently shown dialog, here the one the contact row opened.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_pos).performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("contact@site.example", clip.getItemAt(0).text)
        assertEquals(false, dialog.isShowing)
    }
}
