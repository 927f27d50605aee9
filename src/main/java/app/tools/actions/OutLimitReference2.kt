/*
 * Callback that ignores its count and message arguments; each call launches outLimitCoroutine on
 * the main dispatcher in the fragment's coroutine scope.
 */
package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentMoreTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OutLimitReference2(private val receiver: TabFragmentMoreTools) : Function2<Int, String?, Unit> {

    override fun invoke(count: Int, message: String?) {
        receiver.launch(Dispatchers.Main) {
            outLimitCoroutine(receiver)
        }
    }
}
