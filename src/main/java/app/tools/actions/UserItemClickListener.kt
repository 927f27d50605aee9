package app.tools.actions

import android.view.View
import com.yx.luping.ui.fragments.TabFragmentUser

/** The "me" tab's page rows (about, user agreement): the tab dispatches on the row's id. */
class UserItemClickListener(private val fragment: TabFragmentUser, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.onMenuClick(v)
}
