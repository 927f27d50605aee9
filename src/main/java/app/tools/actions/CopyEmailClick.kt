/*
 * Copies a fixed contact address to the system clipboard as plain text when a view is clicked,
 * then shows a confirmation toast on the fragment's activity. The clicked view is not used.
 */
package app.tools.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.yx.luping.ui.fragments.TabFragmentUser
import utils.ToastUtil

internal class CopyEmailClick(private val fragment: TabFragmentUser) : Function1<View, Unit> {

    override fun invoke(view: View) {

        val cManager = fragment.mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // "text" is only the clip's label. The copied content is the second argument.
        cManager.setPrimaryClip(
            ClipData.newPlainText("text", "contact@site.example")
        )

        ToastUtil.show(fragment.mActivity, "复制成功")
    }
}
