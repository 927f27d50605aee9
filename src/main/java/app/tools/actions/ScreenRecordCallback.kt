/*
 * Permission callback that ignores the granted names and asks the fragment's permission manager to
 * request screen capture through the host activity.
 */
package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentScreenRecord

class ScreenRecordCallback(
    private val fragment: TabFragmentScreenRecord
) : Function1<Array<String>, Unit> {

    override fun invoke(permissions: Array<String>) {
        fragment.getPermissionManager().requestScreenCapture(fragment.getHostActivity())
    }
}
