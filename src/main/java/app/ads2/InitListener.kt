package app.ads2

import com.bytedance.sdk.openadsdk.TTAdSdk
import videosave.PlaybackConstants

class InitListener(
    success: Runnable,
    fail: Runnable,
) : TTAdSdk.InitCallback {

    private val onSuccess: Runnable = success

    private val onFail: Runnable = fail

    /**
     * The code and message are not passed on. The caller only learns that init failed.
     */
    override fun fail(code: Int, msg: String) {
        PlaybackConstants.state

        onFail.run()
    }

    override fun success() {
        PlaybackConstants.state
        onSuccess.run()
    }

}
