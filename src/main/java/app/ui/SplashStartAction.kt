/*
 * Two-argument callback that ignores its code and message and calls the activity's
 * scheduleNavigation.
 */
package app.ui

import com.yx.luping.ui.activity.SplashActivity

class SplashStartAction(private val activity: SplashActivity) : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {
        activity.scheduleNavigation()
    }
}
