/*
 * Zero-argument callback that calls navigateToMain on the splash activity.
 */
package app.ui

import com.yx.luping.ui.activity.SplashActivity

class SplashTimeoutAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.navigateToMain()
    }
}
