/*
 * Dialog confirm action that sends the user to the system overlay-permission screen for this
 * package and then closes the dialog.
 */
package app.tools.actions

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.yx.luping.ui.fragments.TabFragmentScreenRecord
import app.dialog.CustomDialog

class OverlayPermissionDialogAction(
    private val fragment: TabFragmentScreenRecord
) : Function2<View, CustomDialog, Unit> {

    override fun invoke(view: View, dialog: CustomDialog) {
        val activity = fragment.getHostActivity()
        // Opens the system settings page for granting the overlay permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
            intent.data = Uri.parse("package:" + activity.packageName)
            // The result arrives in the host activity's onActivityResult with request code 110,
            // not in the fragment.
            activity.startActivityForResult(intent, 110)
        }

        // This runs on every API level, so below M the dialog simply closes.
        dialog.dismiss()
    }
}
