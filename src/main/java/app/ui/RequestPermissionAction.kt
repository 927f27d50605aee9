package app.ui

import com.yx.luping.ui.activity.MainActivity

internal class RequestPermissionAction(private val activity: MainActivity) : (Array<String>) -> Unit {
    /**
     * The array argument is unused. The request goes through the activity's permission manager.
     */
    override fun invoke(it: Array<String>) {
        activity.mPermissionManager.request(activity)
    }
}
