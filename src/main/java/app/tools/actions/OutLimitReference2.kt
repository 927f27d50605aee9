package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentMoreTools
import kotlin.jvm.internal.FunctionReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bound reference to outLimit(Int, String). Both arguments are ignored, and it only shows the busy
 * toast.
 */
internal class OutLimitReference2(tools: TabFragmentMoreTools) : FunctionReference(2, tools, TabFragmentMoreTools::class.java, "outLimit", "outLimit(ILjava/lang/String;)V", 0), Function2<Int, String, Unit> {

    override fun invoke(count: Int, message: String) {
        val moreTools = receiver as TabFragmentMoreTools
        // The toast is shown on the main dispatcher.
        moreTools.launch(Dispatchers.Main) {
            outLimitCoroutine(moreTools)
        }
    }
}
