package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentMoreTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment's outLimit(Int, String) handler, bound to the fragment passed in.
 */
class OutLimitReference(private val receiver: TabFragmentMoreTools) : Function2<Int, String?, Unit> {

    /**
     * Both arguments are ignored. The work runs on the main thread in the fragment's scope.
     */
    override fun invoke(p1: Int, p2: String?) {
        with(receiver) { launch ( Dispatchers.Main ){ outLimitCoroutine(receiver)}}
    }
}
