/*
 * Callback that ignores its string array and opens the editor screen from the given activity. On
 * each call it builds a new launch option with start mode 1.
 */
package app.ui

import com.huawei.hms.videoeditor.ui.api.MediaApplication
import com.huawei.hms.videoeditor.ui.api.VideoEditorLaunchOption
import app.base.BaseActivity2

internal class LaunchEditorAction(private val activity: BaseActivity2) : (Array<String>) -> Unit {
    override fun invoke(it: Array<String>) {
        val videoEditorLaunchOption = VideoEditorLaunchOption.Builder().setStartMode(1).build()
        MediaApplication.getInstance().launchEditorActivity(activity, videoEditorLaunchOption)
    }
}
