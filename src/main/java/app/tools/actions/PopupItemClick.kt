/*
 * Handles a choice from a video row's popup menu. The row comes from the popup's tag and the
 * action from the item index. Index 0 opens a rename dialog, 1 asks before deleting the file, and
 * 2 shares it as video. Each index reads the file from the fragment's video list, so the file is
 * null when that list is null.
 */
package app.tools.actions

import android.view.View
import com.yx.luping.R
import com.yx.luping.ui.fragments.TabFragmentMyVedio
import app.dialog.CustomDialog
import utils.IntentUtil
import utils.ToastUtil

internal class PopupItemClick(
    private val fragment: TabFragmentMyVedio
) : Function2<View, Int, Unit> {

    override fun invoke(view: View, index: Int) {

        // The tag must already hold the row position as an Int, or this cast throws. A position
        // outside the list makes get throw.
        val position = fragment.popupOption.tag as Int

        when (index) {

            0 -> {

                val file = fragment.videoList?.get(position)?.file

                val dialog = CustomDialog(fragment.context2)

                dialog.setLayout(0, 3)

                var popView = fragment.mInflater.inflate(R.layout.dialog_rename_video, null)

                dialog.setView(popView)

                dialog.create()

                dialog.setCancelable(true)

                dialog.setButton(R.id.rename_cancel, DismissDialogAction)

                // The rename action receives the file, which may be null, together with the
                // fragment.
                dialog.setButton(R.id.rename_ok, RenameVedioAction(file, fragment))

                dialog.show()
            }

            1 -> {

                val file = fragment.videoList?.get(position)?.file


                ToastUtil.showConfirm(

                    fragment.context2,

                    message = "是否确定要删除文件<${file?.name}>",

                    negativeName = "取消",

                    positiveName = "确定",

                    negativeAction = CancelAction(0),

                    positiveAction = View.OnClickListener {
                        // The result of delete is not checked, so the list is refreshed whether or
                        // not deletion succeeded.
                        file?.delete()
                        fragment.updateFileList()
                    }

                )
            }

            2 -> {

                val file = fragment.videoList?.get(position)?.file

                // The file is shared with the generic video MIME type.
                IntentUtil.shareFile(fragment.context2, file, "video/*")
            }

            3 -> {

                val item = fragment.videoList?.get(position)
            }
        }
    }
}
