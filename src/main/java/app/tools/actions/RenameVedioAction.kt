/*
 * Confirm handler for a rename dialog. It renames the file to the typed name, keeping the original
 * extension and folder. It then rebuilds the fragment's video list from the folder newest first,
 * rebinds the adapter and closes the dialog. The list is rebuilt even when file is null.
 */
package app.tools.actions

import android.view.View
import android.widget.EditText
import app.dialog.CustomDialog
import app.util.FileListUtil
import com.yx.luping.R
import com.yx.luping.ui.fragments.TabFragmentMyVedio
import java.io.File

class RenameVedioAction(private val file: File?, private val vedioFragment: TabFragmentMyVedio)
    : Function2<View, CustomDialog, Unit> {

    override fun invoke(v: View, customDialog: CustomDialog) {
        val editText = customDialog.getElementView<EditText>(R.id.et_content)
        val newName = editText.text.toString().trim()
        processRename(file, newName)
        updateVideoList()

        val adapter = vedioFragment.mAdapter
        vedioFragment.bindVideoList(adapter, vedioFragment.videoList)
        customDialog.dismiss()
    }

    private fun processRename(file: File?, newName: String) {
        file?.let {
            val oldName = it.name
            // The extension is taken after the last dot, so a.mp4 renamed to b becomes b.mp4.
            val extension = oldName.substring(oldName.lastIndexOf(".") + 1)
            val newDirPath = it.parent.toString() + File.separator + "$newName.$extension"
            val newFile = File(newDirPath)
            it.renameTo(newFile)
        }
    }

    private fun updateVideoList() {
        // listFiles returns null for an unreadable folder, and that null is passed on to
        // toVideoList.
        val files = vedioFragment.mFilePath.listFiles()?.toList()
        val sortedFiles = files?.sortedWith(NewestFirstComparator())
        vedioFragment.videoList = FileListUtil.toVideoList(sortedFiles)
    }
}
