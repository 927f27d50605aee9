package app.ads2

import androidx.activity.b_2
import androidx.activity.h_2
import com.bytedance.sdk.openadsdk.TTAdSdk
import videosave.PlaybackConstants

class InitListener(
    success: b_2,
    fail: h_2,
) : TTAdSdk.InitCallback {

    /**
     * b_2 and h_2 must be Runnable subtypes for these assignments to compile.
     */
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
