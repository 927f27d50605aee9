package app.tools.actions

import app.ai.VideoEditorManager
import com.yx.luping.ui.fragments.TabFragmentMoreTools

/**
 * Same flow as activePicTask with type 4, but no engine is released here.
 */
fun TabFragmentMoreTools.smilePicTask(filePath: String?) {
    loadingDialog?.dismiss()
    filePath?.let {
        try {
            TabFragmentMoreTools.handleConvertResult(4, this, it)
            TabFragmentMoreTools.previewConvertResult(4, this, it)
        } catch (e: Exception) {
            VideoEditorManager.smileTask?.errorListener?.invoke(500, "转化失败...")
        }

    }
}
