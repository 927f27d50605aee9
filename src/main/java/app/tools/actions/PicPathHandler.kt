/*
 * Receives an image path and, on the tools fragment's main dispatcher, runs its smilePicTask with
 * that path.
 */
package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentMoreTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PicPathHandler(private val tools: TabFragmentMoreTools) : Function1<String, Unit> {

    override fun invoke(path: String) {
        tools.launch(Dispatchers.Main) {
            tools.smilePicTask(path)
        }
    }
}
