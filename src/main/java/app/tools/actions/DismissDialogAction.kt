/*
 * Stateless click action that dismisses the dialog it is given. Because it ignores the view, one
 * instance serves every dialog.
 */
package app.tools.actions

import android.view.View
import app.dialog.CustomDialog

internal object DismissDialogAction : Function2<View, CustomDialog, Unit> {

    override fun invoke(view: View, dialog: CustomDialog) {

        dialog.dismiss()
    }
}
