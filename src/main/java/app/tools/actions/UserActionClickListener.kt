package app.tools.actions

import android.view.View
import com.yx.luping.ui.fragments.TabFragmentUser

/** The "me" tab's action rows (privacy policy, contact us): the tab dispatches on the row's id. */
class UserActionClickListener(private val fragment: TabFragmentUser, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.onMenuClick(v)
}
