/*
 * Declares the ad calls the app makes: splash, feed, full-screen and banner loading, plus SDK
 * startup. AdManager implements it, and AdProvider hands it out through a proxy.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.yx.luping.ui.activity.SplashActivity
import splash.SplashListener

interface AdApi {

    /**
     * In AdManager, true means a request was sent and false means AdProvider.enabled is off.
     */
    fun loadSplashAd2(splashActivity: SplashActivity, callback: SplashListener): Boolean

    // 模版大小
    fun loadFeedAd(activity: Activity, pixelW: Int, pixelH: Int, callback: AdManager.FeedResultCallback): Boolean

    // 信息流模版
    fun loadFeedAds(context: Activity, viewW: Float, viewH: Float, vararg adTargets: FrameLayout)

    // 加载全屏视频广告
    fun loadFullScreenAd(activity: Activity): Boolean

    // 加载banner
    fun loadBannerAd(activity: Activity, targetView: FrameLayout): Boolean

    fun initSdk(context: Context, success: Runnable, fail: Runnable)

}
