/*
 * Builds ad requests for TTAdSdk and hands each SDK result to a listener that shows or forwards
 * the ad. Every load method creates a fresh TTAdNative from the given activity, fills an AdSlot
 * with a code ID, an accepted size and optionally an ad count, then passes it to the SDK with a
 * listener. The SDK answers later through that listener, so these methods return before any ad
 * exists. Four loaders check AdProvider.enabled first and return false when it is off; loadFeedAds
 * and initSdk never check it.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.yx.luping.R
import com.yx.luping.ui.activity.SplashActivity
import splash.SplashListener

class AdManager : AdApi {

    override fun loadSplashAd2(splashActivity: SplashActivity, callback: SplashListener): Boolean {
        // AdProvider.enabled is read on every call, so switching it affects the next request.
        if (AdProvider.enabled == false) return false
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(splashActivity)
        // The accepted size is the screen in dp, rounded to the nearest whole dp. For example,
        // 1080 px at density 2.75 gives 392.7 + 0.5 = 393.2, which truncates to 393 and becomes
        // 393.0f; height is converted the same way.
        adNativeLoader.loadSplashAd(
            AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setExpressViewAcceptedSize(
                    (splashActivity.resources.displayMetrics.widthPixels
                            / splashActivity.resources.displayMetrics.density + 0.5f).toInt()
                        .toFloat(),
                    (splashActivity.resources.displayMetrics.heightPixels
                            / splashActivity.resources.displayMetrics.density + 0.5f).toInt()
                        .toFloat()
                )
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build(),
            callback,
            3500
        )
        // true only means the request went out; success or failure reaches callback later.
        return true
    }

    // 全屏视频广告
    override fun loadFullScreenAd(activity: Activity): Boolean {
        if (AdProvider.enabled == false) return false
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        // FullScreenLoadListener calls showFullScreenVideoAd as soon as the ad loads, so a
        // successful load here goes straight to display on this activity.
        adNativeLoader.loadFullScreenVideoAd(
            AdSlot.Builder()
                .setCodeId("YOUR_FULLSCREEN_CODE_ID")
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build(),
            FullScreenLoadListener(activity)
        )
        return true
    }

    /**
     * Three ads are requested, and pixelW and pixelH go into the size unchanged apart from the
     * Float conversion. FeedCallbackAdapter passes the returned list to callback.onAdsLoaded and
     * turns a load error into callback.onFailure.
     */
    override fun loadFeedAd(
        activity: Activity,
        pixelW: Int,
        pixelH: Int,
        callback: FeedResultCallback
    ): Boolean {
        if (AdProvider.enabled == false) return false
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        adNativeLoader.loadNativeExpressAd(
            AdSlot.Builder()
                .setCodeId("YOUR_FEED_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(pixelW.toFloat(), pixelH.toFloat())
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build(),
            FeedCallbackAdapter(callback)
        )
        return true
    }

    // loadBanner
    override fun loadBannerAd(activity: Activity, targetView: FrameLayout): Boolean {
        if (AdProvider.enabled == false) return false
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val density = activity.resources.displayMetrics.density
        val widthPixels = activity.resources.displayMetrics.widthPixels
        // Same dp rounding as the splash size. The height below keeps a 32:5 ratio, so a width of
        // 393 dp gives 393 / 32 * 5 = 61.4 dp.
        val adWidthDp = (widthPixels / density + 0.5f).toInt()
        val widthDp = adWidthDp.toFloat()

        //独立banner广告的AdSlot参数设置
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_BANNER_CODE_ID") //广告代码位ID
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(widthDp, widthDp / 32 * 5) //期望模板广告view的大小，单位dp
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        // BannerLoadListener renders the first returned ad into targetView and empties and hides
        // targetView on error.
        mTTAdNative.loadBannerExpressAd(adSlot, BannerLoadListener(targetView))
        return true
    }

    /**
     * The app name comes from the string resource. InitListener runs success or fail depending on
     * which SDK callback fires; AdProvider.enabled plays no part here.
     */
    override fun initSdk(context: Context, success: Runnable, fail: Runnable) {
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true)
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build(),

            InitListener(success, fail)
        )
    }

    /**
     * Requests one ad per target view, so two FrameLayouts ask for two ads, and viewW and viewH
     * are used as given. Unlike the other loaders, this one ignores AdProvider.enabled, returns
     * nothing and sets no load type.
     */
    override fun loadFeedAds(
        context: Activity,
        viewW: Float,
        viewH: Float,
        vararg adTargets: FrameLayout
    ) {
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        Log.e("loadFeed", "render onError: 我进来了")

        //feed广告请求类型参数
        val adSlot = AdSlot.Builder().setCodeId("YOUR_FEED_CODE_ID")
            .setSupportDeepLink(true)
            .setAdCount(adTargets.size)
            .setExpressViewAcceptedSize(viewW, viewH)
            .build()

        //请求广告，调用feed广告异步请求接口，加载到广告后渲染
        mTTAdNative.loadNativeExpressAd(adSlot, FeedLoadListener(adTargets, context))
    }

    /**
     * Receives the outcome of loadFeedAd: the full ad list, possibly empty, on load, or onFailure
     * on an SDK error.
     */
    interface FeedResultCallback {

        fun onAdsLoaded(value: List<TTNativeExpressAd>)

        fun onFailure()

    }

    /**
     * Shows the full-screen video as soon as it loads; errors and both cache notifications are
     * ignored.
     */
    class FullScreenLoadListener(
        val activity: Activity
    ) : TTAdNative.FullScreenVideoAdListener {

        override fun onError(code: Int, message: String) {
        }

        override fun onFullScreenVideoAdLoad(mttFullVideoAd: TTFullScreenVideoAd) {
            mttFullVideoAd.setFullScreenVideoAdInteractionListener(FullScreenInteractionListener())
            // The video is shown on the activity captured at load time, with the GAME_GIFT_BONUS
            // scene and a null third argument.
            mttFullVideoAd.showFullScreenVideoAd(
                activity,
                TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                null
            )

        }

        override fun onFullScreenVideoCached() {
        }

        override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd) {
        }

        /**
         * Every show, bar-click, close, completion and skip event is handled by doing nothing.
         */
        class FullScreenInteractionListener : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
            }

            override fun onAdVideoBarClick() {
            }

            override fun onAdClose() {
            }

            override fun onVideoComplete() {
            }

            override fun onSkippedVideo() {
            }
        }
    }

    /**
     * Serves loadFeedAds: renders every returned ad and lets each render callback claim a free
     * slot among the shared target views.
     */
    class FeedLoadListener(
        private val adTargets: Array<out FrameLayout>,
        private val activity: Activity
    ) : TTAdNative.NativeExpressAdListener {

        override fun onError(code: Int, message: String) {
            Log.e("loadFeed", "render onError:$message")
        }

        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>) {
            Log.e("loadFeed", "render onNativeExpressAdLoad:")
            // An empty list stops here without touching the targets, so they keep their current
            // content and visibility.
            if (ads.isEmpty()) {
                return
            }
            Log.e("loadFeed", "render onFeedAdLoad:" + ads.size)

            // Each ad gets its own FeedRenderListener, but all of them share one adTargets array.
            // That sharing is what lets a later render see the slots that earlier renders filled.
            for (ad in ads) {
                ad.setExpressInteractionListener(
                    FeedRenderListener(
                        adTargets,
                        activity
                    )
                )

                //调用render开始渲染广告
                ad.render()
            }

        }

        /**
         * Puts a rendered view into the first empty slot among the first two targets and drops it
         * otherwise. For example, with three ads and two targets, the first fills [0], the second
         * fills [1] and the third is not added.
         */
        class FeedRenderListener(
            private val adTargets: Array<out FrameLayout>,
            private val activity: Activity
        ) : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                // A slot counts as free when its childCount is 0. addView runs on the calling
                // thread, while the visibility change is posted to the UI thread.
                if (adTargets[0].childCount == 0) {
                    adTargets[0].addView(view)
                    activity.runOnUiThread { adTargets[0].visibility = View.VISIBLE }
                } else if (adTargets.size > 1 && adTargets[1].childCount == 0) {
                    adTargets[1].addView(view)
                    activity.runOnUiThread { adTargets[1].visibility = View.VISIBLE }
                }
            }

            override fun onRenderFail(view: View, s: String, code: Int) {
            }

            override fun onAdClicked(view: View, type: Int) {
            }

            override fun onAdShow(view: View, type: Int) {
            }

        }
    }
}
