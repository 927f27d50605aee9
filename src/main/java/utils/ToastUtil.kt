/*
 * Shows toasts and builds the app's two-button CustomDialog: it fills in the message and button
 * labels and wires each button to close the box before running its action. showPermissionConfirm
 * and showConfirmDialog are the same box under other names. showDialog reuses it and only
 * re-points the negative button at cancel.
 */
package utils

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import app.dialog.CustomDialog

/**
 * Short toasts, and the app's yes/no box: either button closes it, then runs its action.
 */
object ToastUtil {
    @JvmStatic
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast = Toast.makeText(context, text, duration)

    fun show(context: Context, msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    fun showToast(context: Context, msg: String) = show(context, msg)
    /**
     * Only durations above 2000 ms give the long toast: 3000 gives long, 2000 gives short.
     */
    fun showToast(context: Context, msg: String, duration: Int) =
        Toast.makeText(context, msg, if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()

    fun showConfirm(context: Context, message: String, positiveName: String, negativeName: String,
                    positiveAction: View.OnClickListener?, negativeAction: View.OnClickListener?): CustomDialog {
        val dialog = CustomDialog(context)
        dialog.txt_msg.text = message
        dialog.btn_pos.text = positiveName
        dialog.btn_neg.text = negativeName
        dialog.showPosButton().showNegButton()
        // Dismissing first means the action runs after the box has closed; a null action just
        // closes it.
        dialog.btn_pos.setOnClickListener { dialog.dismiss(); positiveAction?.onClick(it) }
        dialog.btn_neg.setOnClickListener { dialog.dismiss(); negativeAction?.onClick(it) }
        dialog.show()
        return dialog
    }

    fun showPermissionConfirm(context: Context, message: String, positiveName: String, negativeName: String,
                              positiveAction: View.OnClickListener?, negativeAction: View.OnClickListener?) =
        showConfirm(context, message, positiveName, negativeName, positiveAction, negativeAction)

    fun showConfirmDialog(context: Context, message: String, positiveName: String, negativeName: String,
                          positiveAction: View.OnClickListener?, negativeAction: View.OnClickListener?) =
        showConfirm(context, message, positiveName, negativeName, positiveAction, negativeAction)

    /** As showConfirm; cancelling (the negative button or back) runs [cancelAction]. */
    fun showDialog(context: Context, message: String, positiveName: String, negativeName: String,
                   positiveAction: View.OnClickListener?, cancelAction: DialogInterface.OnCancelListener?): CustomDialog {
        val dialog = showConfirm(context, message, positiveName, negativeName, positiveAction, null)
        // cancel fires this listener, while the positive button only dismisses, so the positive
        // button never runs cancelAction.
        dialog.dialog.setOnCancelListener(cancelAction)
        // Replaces the closing listener that showConfirm set, so the negative button goes through
        // cancel and reaches cancelAction.
        dialog.btn_neg.setOnClickListener { dialog.dialog.cancel() }
        return dialog
    }
}
