/*
 * Shows a banner in one container. On load it renders the first ad, on render success it swaps
 * that ad's view in, and on a load error it empties and hides the container.
 */
package app.ads2

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class BannerLoadListener(
    private val adLoadConLayout: FrameLayout,
) : TTAdNative.NativeExpressAdListener {

    override fun onError(code: Int, message: String) {
        Log.e("loadBanner:$code", "render onError:$message")
        adLoadConLayout.removeAllViews()
        adLoadConLayout.visibility = View.GONE
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>) {
        // Only ads[0] is used, so any extra ads are ignored; an empty list leaves the container as
        // it was.
        if (ads.size == 0) return

        val ad = ads[0]
        ad.setSlideIntervalTime(30000)
        ad.setExpressInteractionListener(BannerInteractionListener(adLoadConLayout))
        ad.render()
    }

    class BannerInteractionListener(
        private val adLoadConLayout: FrameLayout,
    ) : TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onRenderSuccess(view: View, width: Float, height: Float) {
            Log.e("ExpressView", "render onRenderSuccess:")
            adLoadConLayout.visibility = View.VISIBLE
            // Clearing the container before adding means a repeat render replaces the old view
            // instead of stacking another one.
            adLoadConLayout.removeAllViews()
            adLoadConLayout.addView(view)
        }

        override fun onRenderFail(view: View, msg: String, code: Int) {
            Log.e("ExpressView", "render fail:$msg")
        }


        override fun onAdShow(view: View, type: Int) {
            Log.e("ExpressView", "render onAdShow:")
        }


        override fun onAdClicked(view: View, type: Int) {
        }


    }

}
