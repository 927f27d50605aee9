/*
 * Forwards the splash ad's load results to the screen's lambdas. Once an ad loads, it also
 * forwards that ad's skip and time-over events, because the same object serves as both listeners.
 */
package splash

import android.view.View
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd

/**
 * The splash ad's listener: hands the loaded ad, an error, the load timeout and the ad's end
 * (skipped or run out) to the splash screen's actions.
 */
class SplashListener(
    private val onLoad: (TTSplashAd?) -> Unit,
    private val onFail: (Int, String?) -> Unit,
    private val onTimeoutAction: () -> Unit,
    private val onSkip: () -> Unit,
    private val onFinish: () -> Unit
) : TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    override fun onError(code: Int, message: String?) = onFail(code, message)

    override fun onTimeout() = onTimeoutAction()

    override fun onSplashAdLoad(ad: TTSplashAd?) {
        // Registering itself here is what routes skip and time-over to onSkip and onFinish; with a
        // null ad no listener is set, and onLoad still gets null.
        ad?.setSplashInteractionListener(this)
        onLoad(ad)
    }

    override fun onAdClicked(view: View?, type: Int) {}

    override fun onAdShow(view: View?, type: Int) {}

    override fun onAdSkip() = onSkip()

    override fun onAdTimeOver() = onFinish()
}
