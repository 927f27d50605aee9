package app.tools.actions

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.yx.luping.ui.fragments.TabFragmentScreenRecord

/** Permissions the system will not ask for again: says so and opens the app's settings page. */
class PermissionNeverAskAction(private val record: TabFragmentScreenRecord) : (Array<String>) -> Unit {
    override fun invoke(permissions: Array<String>) {
        val context = record.context2
        Toast.makeText(context, "请在设置中允许录音与存储权限", Toast.LENGTH_SHORT).show()
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
