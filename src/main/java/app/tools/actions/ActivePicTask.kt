/*
 * Finishes a conversion: it closes any progress dialog and, for a non-null path, saves the media
 * and shows the result dialog as kind 3. A thrown exception goes to smileTask's error listener
 * with code 500.
 */
package app.tools.actions

import app.ai.VideoEditorManager
import com.yx.luping.ui.fragments.TabFragmentMoreTools

fun TabFragmentMoreTools.activePicTask(filePath: String?) {
    progressDialog?.dismiss()
    filePath?.let {
        try {
            TabFragmentMoreTools.saveMedia(3, this, it)
            TabFragmentMoreTools.showExistsDialog(3, this, it)
        } catch (e: Exception) {
            VideoEditorManager.smileTask?.errorListener?.invoke(500, "转化失败...")
        }
        // The timeLapse engine is released after success or failure, but only when a path arrived.
        VideoEditorManager.timeLapse?.releaseEngine()
    }
}
