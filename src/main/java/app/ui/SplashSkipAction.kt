/*
 * Zero-argument callback that sends the splash activity on through navigateToMain.
 */
package app.ui

import com.yx.luping.ui.activity.SplashActivity

class SplashSkipAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.navigateToMain()
    }
}
