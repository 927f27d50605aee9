package app.ads2

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class FeedCallbackAdapter(
    callback: AdManager.FeedResultCallback,
) : TTAdNative.NativeExpressAdListener {

    private val cb: AdManager.FeedResultCallback = callback

    override fun onError(code: Int, message: String) {
        cb.onFailure()
    }

    /**
     * The whole list goes to onAdsLoaded, even when it is empty.
     */
    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>) {
        cb.onAdsLoaded(ads)
    }
}
