/*
 * Runs when storage permissions are needed for the video list; the given permission names are not
 * used. It shows a confirmation that explains why storage access is needed. The positive button
 * goes to DialogClickListener with the fragment and 1, and the negative button to
 * DismissAction(1).
 */
package app.tools.actions

import app.ui.DialogClickListener
import com.yx.luping.ui.fragments.TabFragmentMyVedio
import utils.ToastUtil

internal class StoragePermissionAction(private val fragment: TabFragmentMyVedio) : Function1<Array<String>, Unit> {

    override fun invoke(arr: Array<String>) {

        ToastUtil.showPermissionConfirm(
            context = fragment.context2,
            message = "展示视频列表需要读写存储权限",
            positiveName = "去授权", negativeName = "取消",
            positiveAction = DialogClickListener(fragment, 1),
            negativeAction = DismissAction(1)
        )
    }

}
