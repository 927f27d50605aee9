/*
 * Zero-argument callback that calls the splash activity's navigateToMain.
 */
package app.ui

import com.yx.luping.ui.activity.SplashActivity

class SplashFinishAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.navigateToMain()
    }
}
