/*
 * Handles a loaded splash ad by showing its view in the activity's ad container, or by going on to
 * the main screen when it cannot be shown.
 */
package app.ui

import android.view.View
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.yx.luping.ui.activity.SplashActivity

class SplashAdAction(private val activity: SplashActivity) : (TTSplashAd?) -> Unit {
    override fun invoke(ad: TTSplashAd?) {
        // A null ad triggers neither branch and leaves the screen as it is.
        if (ad != null) {
            val view = ad.splashView
            if (view != null && activity.adContainer != null && !activity.isFinishing) {
                // The container is cleared before the ad view is added, so only this view remains.
                // A missing view, a missing container or a finishing activity leads to
                // navigateToMain instead.
                activity.adContainer?.visibility = View.VISIBLE
                activity.adContainer?.removeAllViews()
                activity.adContainer?.addView(view)
            } else {
                activity.navigateToMain()
            }
        }
    }
}
