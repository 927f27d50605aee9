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
 * its launcher under Robolectric, lets its own start run, walks the "me" tab, and writes each
 * screen to target/screens/ as PNG plus its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val out = File("target/screens").apply { mkdirs() }
    private var shot = 0

    @Test
    fun run() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        save("privacy-consent", ShadowDialog.getLatestDialog())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_privacy_agree).performClick()
        idle(0)
        save("splash-ad", splash)
        idle(3500)
        val main = next(splash)
        save("main", main)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_user
        idle(0)
        save("me-tab", main)
        for ((row, name) in listOf(R.id.ll_menu_about to "about", R.id.ll_menu_privacy to "privacy-policy",
                R.id.ll_menu_agreement to "user-agreement")) {
            main.findViewById<View>(row).performClick()
            save(name, next(main))
        }
        main.findViewById<View>(R.id.ll_menu_contact_us).performClick()
        idle(0)
        val contact = ShadowDialog.getLatestDialog()
        save("contact-us", contact)
        contact.findViewById<View>(R.id.btn_pos).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        File(out, "clipboard.txt").writeText("${clip?.getItemAt(0)?.text}\n")
        openEditor(main)
    }

    /** The main screen's button into the editor, behind its licence check; the licence stand-in refuses. */
    private fun openEditor(main: Activity) {
        LicenseServer.start(0)
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            main.findViewById<View>(R.id.fab).performClick()
            val pick = next(next(next(main)))
            var dialog: Intent? = null
            for (i in 0 until 100) {
                idle(100)
                dialog = shadowOf(pick).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                if (dialog != null) break
                Thread.sleep(100)
            }
            save("editor-licence", Robolectric.buildActivity(Class.forName(dialog!!.component!!.className) as Class<Activity>, dialog).setup().get())
        } finally {
            LicenseServer.stop()
        }
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun save(name: String, screen: Any) {
        idle(0)
        val root = (if (screen is Dialog) screen.window!! else (screen as Activity).window).decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val base = "%02d-%s".format(++shot, name)
        File(out, "$base.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "$base.txt").writeText(texts(root).joinToString("\n", postfix = "\n"))
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }
}
