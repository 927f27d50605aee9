/*
 * Starts time-lapse detection on the given file through the shared editor manager. Detection runs
 * only when the time-lapse engine exists, the path is non-empty and the smile task is set. Results
 * go to a TimeLapseCallback built with the path and a fresh options builder.
 */
package app.tools.actions

import android.text.TextUtils
import app.ai.VideoEditorManager
import com.huawei.hms.videoeditor.ai.HVEAITimeLapseOptions
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.TimeLapseCallback

class DetectTimeLapseAction(private val filePath: String) : () -> Unit {

    override fun invoke() {

        val timeLapse = VideoEditorManager.timeLapse

        val options = HVEAITimeLapseOptions.Builder()

        // The options builder is created before this check, so it is built even when the method
        // returns here.
        if (timeLapse == null || TextUtils.isEmpty(filePath) || VideoEditorManager.smileTask == null) return

        // The field is read again with a safe call, so if it has become null by now the call is
        // skipped.
        VideoEditorManager.timeLapse
            ?.detectTimeLapse(filePath, TimeLapseCallback(2, options, filePath))
    }
}
