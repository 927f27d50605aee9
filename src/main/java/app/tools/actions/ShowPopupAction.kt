/*
 * Click action that stores the clicked position in the tag of the fragment's popup menu. It then
 * shows that popup anchored to the clicked view, with bottom and horizontally centered gravity,
 * and lets a touch outside dismiss it.
 */
package app.tools.actions

import android.view.Gravity
import android.view.View
import com.yx.luping.ui.fragments.TabFragmentMyVedio

internal class ShowPopupAction(private val fragment: TabFragmentMyVedio) : Function2<Int, View, Unit> {
    override fun invoke(position: Int, view: View) {
        fragment.popupOption.apply {
            tag = position
            mPopupWindown.run {
                // The gravity is set before the popup is shown.
                setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                setOutSideDismiss(true)
                showPopupWindow(view)
            }
        }
    }
}
