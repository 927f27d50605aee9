/*
 * Robolectric tests of PermissionBuilder asking for the microphone from a fragment inside a
 * FragmentActivity. They go through the system permission screen, the explanation dialog and the
 * app's settings page. Each report is stored in results as a triple of allGranted, granted and
 * denied, so a test checks the whole order of reports. answer() plays the system screen by
 * returning its result to the activity. click() presses a button on the latest AlertDialog and
 * then idles.
 */
package permission

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.callback.ResultCallback
import com.huawei.hms.videoeditor.common.network.http.ability.util.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PermissionBuilderTest {
    /**
     * Built and set up per test instance, so every test starts with a fresh resumed activity.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity = controller.get()
    private val results = mutableListOf<Triple<Boolean, List<String>, List<String>>>()
    private val callback = object : ResultCallback {
        override fun onResult(allGranted: Boolean, granted: List<String>, denied: List<String>) {
            results += Triple(allGranted, granted, denied)
        }
    }
    private lateinit var builder: PermissionBuilder

    @Before
    fun host() {
        AppContext.setContext(RuntimeEnvironment.getApplication())
        val host = Fragment()
        // commitNow attaches the viewless host fragment at once, so the builder is given a
        // fragment already added to the activity.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        builder = PermissionBuilder(host)
    }

    /** Answers the system's permission screen, as its result comes back to the activity. */
    private fun answer(result: Int, rationale: Boolean) {
        // Sets what shouldShowRequestPermissionRationale reports after the denial. That decides
        // the dialog shown next: a retry offer with a rationale, or a settings prompt without one.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(RECORD_AUDIO, rationale)
        // The request was started as an activity for result, so its intent is taken and answered
        // with extras naming the one permission and its result.
        val screen = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(RECORD_AUDIO))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
        // Runs what the result posted, so dialogs and callbacks are in place before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(button: Int) {
        dialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    @Test
    fun grantedPermissionEndsTheRequest() {
        builder.requestPermissions(emptyList(), callback) // reports at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO)
        // With the permission already held, the report is allGranted with RECORD_AUDIO in granted.
        builder.requestPermissions(listOf(RECORD_AUDIO), callback)
        shadowOf(Looper.getMainLooper()).idle()
        val none = emptyList<String>()
        assertEquals(listOf(Triple(true, none, none), Triple(true, listOf(RECORD_AUDIO), none)), results)
    }

    @Test
    fun refusedPermissionEndsTheRequestDenied() {
        builder.requestPermissions(listOf(RECORD_AUDIO), callback)
        answer(PackageManager.PERMISSION_DENIED, rationale = false)
        assertTrue(shadowOf(dialog()).message.contains("麦克风：录制声音"))
        // The negative button ends the request, reporting RECORD_AUDIO denied and nothing granted.
        click(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(Triple(false, emptyList<String>(), listOf(RECORD_AUDIO))), results)
        builder.requestPermissions(listOf(RECORD_AUDIO), callback)
        answer(PackageManager.PERMISSION_DENIED, rationale = false)
        controller.recreate() // a rotation while the dialog shows: the new screen has no dialog
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is a fragment tagged PermissionDialog, and the recreated activity must not
        // restore it.
        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("PermissionDialog"))
    }

    @Test
    fun refusedPermissionAsksAgainThenSettingsGrantIt() {
        builder.requestPermissions(listOf(RECORD_AUDIO), callback)
        answer(PackageManager.PERMISSION_DENIED, rationale = true)
        // With a rationale, the positive button makes the request again.
        assertEquals("确定", dialog().getButton(DialogInterface.BUTTON_POSITIVE).text)
        click(DialogInterface.BUTTON_POSITIVE) // asks again
        answer(PackageManager.PERMISSION_DENIED, rationale = false)
        // A second denial without a rationale turns the positive button into the way to settings.
        assertEquals("去设置", dialog().getButton(DialogInterface.BUTTON_POSITIVE).text)
        click(DialogInterface.BUTTON_POSITIVE) // opens the app's settings
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        // The settings intent names this app's package through a package: uri.
        assertEquals("package:com.yx.luping", settings.dataString)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO)
        // The permission was granted in settings, and the settings screen returns RESULT_CANCELED.
        // The report is still a grant, so the outcome follows the permission state, not the result
        // code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Only one report is made for the whole request; the first denial and the retry reported
        // nothing.
        assertEquals(listOf(Triple(true, listOf(RECORD_AUDIO), emptyList<String>())), results)
    }
}
