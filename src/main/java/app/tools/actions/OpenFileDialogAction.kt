/*
 * Opens a stored file in an in-app viewer chosen by its mapped type. Image types go to
 * ImageActivity and video types to VideoPlayActivity, and the file is passed as a content URI
 * string in the extras.
 */
package app.tools.actions

import android.os.Bundle
import android.view.View
import com.yx.luping.ui.activity.ImageActivity
import com.yx.luping.ui.activity.VideoPlayActivity
import com.yx.luping.ui.fragments.TabFragmentMoreTools
import java.io.File
import app.dialog.CustomDialog
import utils.FileProviderUtil
import utils.IntentUtil
import errors.IllegalArgumentException2
import app.tools.TypeMapper

class OpenFileDialogAction(
    private val type: Int,
    private val tools: TabFragmentMoreTools,
    private val path: String
) : Function2<View, CustomDialog, Unit> {

    override fun invoke(view: View, dialog: CustomDialog) {
        // This is the default target; only mapped values 0 and 3 replace it, while 1 and 2 keep
        // it.
        var targetActivity: Class<*> = VideoPlayActivity::class.java
        val extras = Bundle()
        val uri = FileProviderUtil.getUriForFile(tools.getContext2(), File(path))
        // The viewer receives the FileProvider URI as a string under IKEY_PATH, not the raw file
        // path.
        extras.putString("IKEY_PATH", uri.toString())

        // Any mapped value other than 0 to 3 throws before an activity is started.
        when (TypeMapper.map(type)) {
            0 -> targetActivity = ImageActivity::class.java
            1, 2 -> {}
            3 -> targetActivity = ImageActivity::class.java
            else -> throw IllegalArgumentException2()
        }
        IntentUtil.startActivity(tools.getHostActivity(), targetActivity, extras)
    }
}
