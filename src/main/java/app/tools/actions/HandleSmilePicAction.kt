/*
 * Failure callback that takes a status code and an optional message and launches a coroutine on
 * the main dispatcher in the tools fragment's scope, so handleSmilePicFailure runs on the main
 * thread.
 */
package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentMoreTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class HandleSmilePicAction(private val tools: TabFragmentMoreTools) : Function2<Int, String?, Unit> {

    override fun invoke(statusCode: Int, message: String?) {
        tools.launch(Dispatchers.Main) {
            handleSmilePicFailure(tools, message, statusCode)
        }
    }
}
