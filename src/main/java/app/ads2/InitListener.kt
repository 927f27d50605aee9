/*
 * Adapts the SDK init callback to two Runnables, running one per outcome; the error code and
 * message are dropped.
 */
package app.ads2

import com.bytedance.sdk.openadsdk.TTAdSdk

class InitListener(
    success: Runnable,
    fail: Runnable,
) : TTAdSdk.InitCallback {

    private val onSuccess: Runnable = success

    private val onFail: Runnable = fail

    override fun fail(code: Int, msg: String) {
        onFail.run()
    }

    override fun success() {
        onSuccess.run()
    }

}
