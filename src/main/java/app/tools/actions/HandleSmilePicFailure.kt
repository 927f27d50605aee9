/*
 * Closes the fragment's progress dialog if one is set, then shows a toast with the failure message
 * followed by the code in parentheses.
 */
package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentMoreTools
import utils.ToastUtil

suspend fun handleSmilePicFailure(
    tools: TabFragmentMoreTools,
    message: String?,
    code: Int
) {
    tools.progressDialog?.dismiss()
    ToastUtil.show(tools.getContext2(), "转化失败：$message($code)")
}
