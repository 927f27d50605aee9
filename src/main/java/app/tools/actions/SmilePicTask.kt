/*
 * Same flow as activePicTask but with media kind 4. Failures go to colorTask's error listener, and
 * no engine is released.
 */
package app.tools.actions

import app.ai.VideoEditorManager
import com.yx.luping.ui.fragments.TabFragmentMoreTools

fun TabFragmentMoreTools.smilePicTask(filePath: String?) {
    progressDialog?.dismiss()
    filePath?.let {
        try {
            TabFragmentMoreTools.saveMedia(4, this, it)
            TabFragmentMoreTools.showExistsDialog(4, this, it)
        } catch (e: Exception) {
            VideoEditorManager.colorTask?.errorListener?.invoke(500, "转化失败...")
        }

    }
}
