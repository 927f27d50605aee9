/*
 * Callback that ignores its array and asks the activity's permission manager to request with that
 * activity. mPermissionManager must already be set by onCreate.
 */
package app.ui

import app.base.BaseActivity2

internal class RequestPermissionAction(private val activity: BaseActivity2) : (Array<String>) -> Unit {
    override fun invoke(it: Array<String>) {
        activity.mPermissionManager.request(activity)
    }
}
