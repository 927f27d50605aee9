/*
 * Receives the feed-ad result for the video tab. Both failure and success refresh the file list.
 * On success the ads are stored on the fragment first, so the refresh can place them.
 */
package app.tools.actions

import app.ads2.AdManager
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.yx.luping.ui.fragments.TabFragmentMyVedio

internal class FeedAdListener(private val fragment: TabFragmentMyVedio) : AdManager.FeedResultCallback {

    override fun onFailure() {

        fragment.updateFileList()
    }

    override fun onAdsLoaded(list: List<TTNativeExpressAd>) {

        // The ads must be assigned before updateFileList, or that refresh would not see them.
        fragment.adList = list as MutableList<TTNativeExpressAd>

        fragment.updateFileList()
    }

}
