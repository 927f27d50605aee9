package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for [permissions] through the caller's result launcher and reports the answer:
 * [onGranted] with the granted ones, [onAllGranted] when none is left denied, [onNeverAsk] with
 * the ones the system will not ask for again (else [onDenied] with all denied ones). An empty
 * answer (an interrupted request) grants nothing and tells none of them.
 */
class PermissionManager {
    lateinit var context: Context
    var caller: ActivityResultCaller? = null
    var launcher: ActivityResultLauncher<Array<String>>? = null
    var permissions: Array<String> = emptyArray()
    var showRationale = true
    var onGranted: ((Array<String>) -> Unit)? = null
    var onAllGranted: ((Array<String>) -> Unit)? = null
    var onDenied: ((Array<String>) -> Unit)? = null
    var onNeverAsk: ((Array<String>) -> Unit)? = null
    var onGrand by ::onGranted
    var onAllGrand by ::onAllGranted

    /** Registers the launcher once per caller, so it must first run before the caller starts. */
    fun attach(context: Context, caller: ActivityResultCaller) {
        this.context = context
        if (this.caller !== caller || launcher == null) {
            this.caller = caller
            launcher = createLauncher(this)
        }
    }

    /** The number of the given permissions not granted yet: 0 when all are. */
    fun checkPermissions(context: Context, vararg permissions: String): Int =
        permissions.count { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }

    fun request(activity: Activity? = null) {
        if (checkPermissions(context, *permissions) == 0) {
            onResult(permissions, IntArray(permissions.size))
            return
        }
        val l = launcher
        if (l != null) l.launch(permissions)
        else ActivityCompat.requestPermissions(activity ?: context as Activity, permissions, REQUEST_CODE)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE) onResult(permissions.map { it }.toTypedArray(), grantResults)
    }

    fun onResult(asked: Array<String>, grantResults: IntArray) {
        if (asked.isEmpty()) return
        val granted = asked.filterIndexed { i, _ -> grantResults[i] == PackageManager.PERMISSION_GRANTED }.toTypedArray()
        val denied = asked.filter { it !in granted }.toTypedArray()
        if (granted.isNotEmpty()) onGranted?.invoke(granted)
        if (denied.isEmpty()) {
            onAllGranted?.invoke(granted)
            return
        }
        val activity = context as? Activity
        val neverAsk = if (activity == null) emptyArray()
        else denied.filter { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }.toTypedArray()
        val never = onNeverAsk
        if (neverAsk.isNotEmpty() && never != null) never(neverAsk) else onDenied?.invoke(denied)
    }

    /** Asks the system for a screen capture; the answer comes to the activity's onActivityResult. */
    fun requestScreenCapture(activity: Activity) {
        val projection = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        activity.startActivityForResult(projection.createScreenCaptureIntent(), SCREEN_CAPTURE_CODE)
    }

    companion object {
        const val REQUEST_CODE = 1001
        const val SCREEN_CAPTURE_CODE = 1002

        fun createLauncher(manager: PermissionManager): ActivityResultLauncher<Array<String>>? =
            manager.caller?.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
                manager.onResult(map.keys.toTypedArray(),
                    map.values.map { if (it) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
            }
    }
}
