package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentScreenRecord
import kotlin.jvm.internal.Lambda

class ScreenRecordCallback(
    private val fragment: TabFragmentScreenRecord
) : Lambda<Unit>(1), Function1<Array<String>, Unit> {

    override fun invoke(permissions: Array<String>) {
        val recordFragment = fragment
        // Ignores the permission array and always requests screen capture through the host
        // activity.
        recordFragment.getPermissionManager().requestScreenCapture(fragment.getHostActivity())
    }
}
