/*
 * Error callback for a code and message: it posts the error toast to the main thread through the
 * fragment's scope, then releases the timeLapse engine.
 */
package app.tools.actions

import app.ai.VideoEditorManager
import com.yx.luping.ui.fragments.TabFragmentMoreTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConvertCallback (private val tools: TabFragmentMoreTools)
    : Function2<Int, String?, Unit> {
    override fun invoke(code: Int, message: String?) {
        with(tools) { launch ( Dispatchers.Main ){ tools.convertErrorToastTask(message, code)}}
        // This runs immediately on the calling thread, so the engine may be released before the
        // toast coroutine runs.
        VideoEditorManager.timeLapse?.releaseEngine()
    }
}
