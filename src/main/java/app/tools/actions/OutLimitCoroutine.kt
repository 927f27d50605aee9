/*
 * Shows a fixed toast message in the context of the given tools fragment.
 */
package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentMoreTools
import utils.ToastUtil

suspend fun outLimitCoroutine(tools: TabFragmentMoreTools) {
    ToastUtil.show(tools.getContext2(), "当前使用人数有些多，请稍后再试试吧")
}
