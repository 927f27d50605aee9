package app.ads2

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import videosave.PlaybackConstants

class FeedCallbackAdapter(
    callback: AdManager.FeedResultCallback,
) : TTAdNative.NativeExpressAdListener {

    private val cb: AdManager.FeedResultCallback = callback

    override fun onError(code: Int, message: String) {
        PlaybackConstants.state
        cb.onFailure()
    }

    /**
     * The whole list goes to onAdsLoaded, even when it is empty. size is not checked.
     */
    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>) {
        val size = ads.size
        PlaybackConstants.state
        cb.onAdsLoaded(ads)
    }
}
