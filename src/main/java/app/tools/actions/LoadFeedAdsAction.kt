/*
 * Requests feed ads sized to the screen width in dp, with the callback going to FeedAdListener.
 * The fragment records whether the request was accepted.
 */
package app.tools.actions

import app.ads2.AdProvider
import com.yx.luping.ui.fragments.TabFragmentMyVedio

internal class LoadFeedAdsAction(private val fragment: TabFragmentMyVedio) : Function0<Unit> {

    override fun invoke() {

        val widthPixels = fragment.mActivity.resources.displayMetrics.widthPixels

        val density = fragment.mActivity.resources.displayMetrics.density

        // Pixels are converted to dp and rounded. For example, 1080 px at density 3.0 gives 360.5,
        // which becomes 360.
        val w = ((widthPixels / density) + 0.5F).toInt()

        // Height keeps a 2.4:1 ratio, so 360 gives 150.
        val h = (w / 2.4).toInt()

        fragment.adEnabled = AdProvider.api.loadFeedAd(fragment.mActivity, w, h, FeedAdListener(fragment))

        // When the request is refused, the list is refreshed here so the videos still appear
        // without ads.
        if (!fragment.adEnabled) {
            fragment.updateFileList()
        }
    }

}
