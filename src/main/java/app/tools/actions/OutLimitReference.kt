package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentMoreTools
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bound reference to TabFragmentMoreTools.outLimit taking an Int and a String. The fragment passed
 * in is the receiver.
 */
class OutLimitReference(tools: TabFragmentMoreTools)
    : FunctionReferenceImpl (2, tools, TabFragmentMoreTools::class.java, "outLimit",
    "outLimit(ILjava/lang/String;)V", 0), Function2<Int, String?, Unit> {

    /**
     * Both arguments are ignored. The work runs on the main thread in the fragment's scope.
     */
    override fun invoke(p1: Int, p2: String?) {
        val tools = receiver as TabFragmentMoreTools
        with(tools) { launch ( Dispatchers.Main ){ outLimitCoroutine(tools)}}
    }
}
