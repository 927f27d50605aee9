package app.tools.actions

import app.ads2.AdManager
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.yx.luping.ui.fragments.TabFragmentMyVedio

internal class FeedAdListener(private val fragment: TabFragmentMyVedio) : AdManager.FeedResultCallback {

    override fun onFailure() {

        val host = fragment

        // A failed load still refreshes the list, just without ads.
        host.updateFileList()
    }

    override fun onAdsLoaded(list: List<TTNativeExpressAd>) {

        val host = fragment

        // The ads are stored before the refresh so that updateFileList sees them.
        host.adList = list as MutableList<TTNativeExpressAd>

        host.updateFileList()
    }

}
