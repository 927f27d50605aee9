/*
 * Shares a file through IntentUtil with a MIME type chosen from its mapped type, then closes the
 * dialog.
 */
package app.tools.actions

import android.view.View
import com.yx.luping.ui.fragments.TabFragmentMoreTools
import java.io.File
import app.dialog.CustomDialog
import utils.IntentUtil
import errors.IllegalArgumentException2
import app.tools.TypeMapper

class ShareFileDialogAction(
    private val type: Int,
    private val tools: TabFragmentMoreTools,
    private val path: String
) : Function2<View, CustomDialog, Unit> {

    override fun invoke(view: View, dialog: CustomDialog) {
        val mimeType = when (TypeMapper.map(type)) {
            0 -> "image/*"
            1, 2 -> "video/*"
            3 -> "image/*"
            else -> throw IllegalArgumentException2()
        }
        IntentUtil.shareFile(tools.getContext2(), File(path), mimeType)
        dialog.dismiss()
    }
}
