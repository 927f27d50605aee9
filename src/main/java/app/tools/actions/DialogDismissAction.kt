/*
 * Dismisses the passed dialog when invoked and ignores the clicked view given as the first
 * argument.
 */
package app.tools.actions

import android.view.View
import app.dialog.CustomDialog

internal object DialogDismissAction : Function2<View, CustomDialog, Unit> {

    override fun invoke(view: View, dialog: CustomDialog) {
        dialog.dismiss()
    }
}
