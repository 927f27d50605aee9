/*
 * Handles a failed engine start by posting the error toast to the main dispatcher through the
 * fragment's coroutine scope. It then releases the time-lapse engine.
 */
package app.tools.actions

import app.ai.VideoEditorManager
import com.yx.luping.ui.fragments.TabFragmentMoreTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EngineInitCallback(private val fragment: TabFragmentMoreTools) : (Int, String?) -> Unit {

    override fun invoke(code: Int, error: String?) {
        fragment.launch(Dispatchers.Main) {

            fragment.showEngineInitError(code, error)

        }

        // This runs right away on the calling thread and does not wait for the posted toast. It is
        // skipped when timeLapse is null.
        VideoEditorManager.timeLapse?.releaseEngine()
    }
}
