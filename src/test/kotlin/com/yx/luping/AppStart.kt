/*
 * Drives the whole app as a user would under Robolectric and keeps a picture and a text dump of
 * each screen along the way. run walks through the start, the me tab and its pages, then hands
 * over to openEditor and record in that order. next turns each activity start into a built
 * activity, and idle moves the main looper's virtual clock. save renders a screen to a numbered
 * PNG and writes the visible texts that texts collects. Native graphics mode makes the PNGs real
 * drawings, and the qualifiers fix a 360x720dp xhdpi screen, which is 720x1440 pixels.
 */
package com.yx.luping

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.config.AppConfig
import com.huawei.hms.videoeditor.screenrecord.RecordHost
import com.yx.luping.service.ScreenRecordService
import com.yx.luping.ui.activity.MainActivity
import com.yx.luping.ui.fragments.TabFragmentScreenRecord
import com.huawei.hms.videoeditor.common.grs.LicenseServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command (not a test: run only by name, asserts nothing). Starts the app from
 * its launcher under Robolectric, lets its own start run, walks the "me" tab and makes a recording
 * from the record tab, and writes each
 * screen to target/screens/ as PNG plus its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * The output folder is relative to the working directory and is created when the class is
     * built.
     */
    private val out = File("target/screens").apply { mkdirs() }
    /**
     * Counts the screens saved so far; the count gives each file its two-digit order prefix.
     */
    private var shot = 0

    @Test
    fun run() {
        // The launcher intent's component names the first activity. setup takes that activity
        // through create, start and resume.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        // The privacy dialog must already be shown at this point. Agreeing to it lets the app's
        // start go on.
        save("privacy-consent", ShadowDialog.getLatestDialog())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_privacy_agree).performClick()
        idle(0)
        save("splash-ad", splash)
        // Gives the splash 3.5 s of virtual time to move on. next then fails if the splash has
        // started nothing.
        idle(3500)
        val main = next(splash)
        save("main", main)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_user
        idle(0)
        save("me-tab", main)
        // Each row opens a page from the main activity. That page is built and saved before the
        // next row is tapped.
        for ((row, name) in listOf(R.id.ll_menu_about to "about", R.id.ll_menu_privacy to "privacy-policy",
                R.id.ll_menu_agreement to "user-agreement")) {
            main.findViewById<View>(row).performClick()
            save(name, next(main))
        }
        main.findViewById<View>(R.id.ll_menu_contact_us).performClick()
        idle(0)
        val contact = ShadowDialog.getLatestDialog()
        save("contact-us", contact)
        // The positive button puts text on the clipboard. Its first item goes to clipboard.txt, or
        // "null" is written when no clip is set.
        contact.findViewById<View>(R.id.btn_pos).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        File(out, "clipboard.txt").writeText("${clip?.getItemAt(0)?.text}\n")
        openEditor(main)
        record(main)
    }

    /** The main screen's button into the editor, behind its licence check; the licence stand-in refuses. */
    private fun openEditor(main: Activity) {
        // The server is stopped in finally, so a failing step does not leave it running for later
        // tests.
        LicenseServer.start(0)
        try {
            // Granting the media read permissions beforehand keeps a permission prompt from
            // getting in the way of the tap.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            main.findViewById<View>(R.id.fab).performClick()
            // The tap leads through three activity starts in a row, each built from the one
            // before, to the picker screen.
            val pick = next(next(next(main)))
            var dialog: Intent? = null
            // Polls up to 100 times. Each round advances 100 ms of virtual time and sleeps 100 ms
            // of real time, which gives the licence work on other threads about 10 s to start an
            // activity. That start may be recorded either on the picker or on the application.
            for (i in 0 until 100) {
                idle(100)
                dialog = shadowOf(pick).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                if (dialog != null) break
                Thread.sleep(100)
            }
            // dialog holds the intent of the started activity, which is built and saved here as
            // the licence screen.
            save("editor-licence", Robolectric.buildActivity(Class.forName(dialog!!.component!!.className) as Class<Activity>, dialog).setup().get())
        } finally {
            LicenseServer.stop()
        }
    }

    /**
     * The record tab: 720P, landscape, microphone and floating window on, kept over a restart; then a
     * recording (the system's side played by RecordHost: permissions, codecs, consent) to the saved file.
     */
    private fun record(first: Activity) {
        // The host is made first, so the permissions, the free space and the encoders are all in
        // place before the record tab is shown.
        val host = RecordHost(RuntimeEnvironment.getApplication(), AppConfig.recordDir)
        first.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_record
        idle(0)
        var tab = recordTab(first)
        tab.binding.viewResolution.performClick()
        save("record-resolution-popup", tab.popupReso.mPopupWindown.contentView)
        (tab.popupReso.mPopupWindown.contentView as ViewGroup).getChildAt(1).performClick()
        tab.binding.viewOrientation.performClick()
        (tab.popupOrien.mPopupWindown.contentView as ViewGroup).getChildAt(2).performClick()
        tab.binding.switchMic.performClick()
        tab.binding.switchFloatWin.performClick()
        // A new MainActivity plays the restart, and the chosen settings must show on it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab = recordTab(main)
        save("record-settings-after-restart", main)
        tab.binding.ivStart.performClick()
        save("record-first-time-notice", ShadowDialog.getLatestDialog())
        // Agreeing to the first-time notice. The app's service and then the engine's service are
        // run by hand, in that order.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_start).performClick()
        val service = host.run(ScreenRecordService::class.java)
        host.runEngine()
        // Real sleeps let other threads do their work while idle moves virtual time forward. These
        // 1.2 s reach the countdown; 3.3 s more makes 4.5 s in all, the point at which
        // RecordTabTest sees the countdown show 1.
        repeat(12) { Thread.sleep(100); host.idle(100) }
        save("record-countdown", service.floatManager.rootView!!)
        repeat(33) { Thread.sleep(100); host.idle(100) }
        host.consent()
        // Records for 3 s before the screen and the floating stop button are saved.
        host.idle(3000)
        save("recording", main)
        save("record-floating-stop-button", service.floatManager.floatView!!)
        tab.binding.ivStop.performClick()
        // Waits 0.5 s to reach the saving dialog, then 3 s more for the file to be written.
        repeat(50) { Thread.sleep(10); host.idle(10) }
        save("record-saving", ShadowDialog.getLatestDialog())
        repeat(300) { Thread.sleep(10); host.idle(10) }
        save("record-saved", main)
        // Writes one line for each file in the record folder. Every line gives the last size the
        // video encoder was configured with.
        File(out, "recordings.txt").writeText(AppConfig.recordDir.listFiles()!!.joinToString("\n", postfix = "\n") {
            "${it.name} ${it.length()} bytes, encoded ${host.sizes.last()}"
        })
        host.stop()
    }

    /**
     * The nav host's primary navigation fragment is the tab on screen, and here it is expected to
     * be the record tab.
     */
    private fun recordTab(main: Activity) = (main as MainActivity).supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.primaryNavigationFragment as TabFragmentScreenRecord

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Takes the oldest activity start that from has not yet handed out and builds an activity with
     * that intent; from must have started one.
     */
    private fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun save(name: String, screen: Any) {
        // idle(0) first runs pending layout and posted work, so the picture shows the current
        // state.
        idle(0)
        val root = if (screen is View) screen else (if (screen is Dialog) screen.window!! else (screen as Activity).window).decorView
        // Both sides are kept at 1 or more because createBitmap refuses a zero size, which a view
        // that is not yet laid out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // For example, the third screen, named "main", becomes 03-main.png and 03-main.txt.
        val base = "%02d-%s".format(++shot, name)
        File(out, "$base.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "$base.txt").writeText(texts(root).joinToString("\n", postfix = "\n"))
    }

    /**
     * Walks the views depth first, in child order. A view that is not shown drops its whole
     * subtree, and only TextViews with non-blank text add a line; buttons count as TextViews.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }
}
