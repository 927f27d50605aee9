/*
 * Shows an engine-start error toast built as prefix, error, then the code in parentheses. For
 * example, error "timeout" with code 3 ends in "timeout(3)", and a null error is appended as
 * "null".
 */
package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentMoreTools
import utils.ToastUtil

fun TabFragmentMoreTools.showEngineInitError(code: Int, error: String?) : Unit {

    val msg = StringBuilder("引擎初始化错误：").append(error).append("(").append(code).append(")").toString()
    ToastUtil.showToast(context2, msg = msg)

}
