package app.ui

import android.view.View
import com.yx.luping.ui.fragments.TabFragmentMyVedio

/** The storage prompt's "去授权": asks for the permission again (type 1, the my-videos tab). */
internal class DialogClickListener(private val fragment: TabFragmentMyVedio, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getPermissionManager().request()
    }
}
