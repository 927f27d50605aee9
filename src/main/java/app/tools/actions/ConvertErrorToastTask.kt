/*
 * Closes any progress dialog and toasts the message followed by the code in parentheses, e.g.
 * "...x(7)".
 */
package app.tools.actions

import utils.ToastUtil
import com.yx.luping.ui.fragments.TabFragmentMoreTools

fun TabFragmentMoreTools.convertErrorToastTask(message: String?, code: Int) {
    progressDialog?.dismiss()
    ToastUtil.show(
        context2,
        "转化错误：$message($code)"
    )
}
