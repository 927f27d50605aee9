/*
 * Wraps a nullable-path callback so each call launches activePicTask on Dispatchers.Main in the
 * fragment's coroutine scope.
 */
package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentMoreTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivePicLauncher(private val tools: TabFragmentMoreTools) : (String?) -> Unit
 {
    override fun invoke(path: String?) {
        with(tools) { launch ( Dispatchers.Main ){ tools.activePicTask(path)}}
    }
}
