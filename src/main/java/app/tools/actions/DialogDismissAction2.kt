/*
 * Click handler that behaves like DialogDismissAction: it dismisses the passed dialog and ignores
 * the view argument.
 */
package app.tools.actions

import android.view.View
import app.dialog.CustomDialog

internal object DialogDismissAction2 : Function2<View, CustomDialog, Unit> {

    override fun invoke(view: View, dialog: CustomDialog) {
        dialog.dismiss()
    }
}
