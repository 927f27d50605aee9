// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// init answers success on the main thread, and every load answers with plain placeholder views.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static TTAdConfig config;

    public interface InitCallback {
        void success();
        void fail(int code, String msg);
    }

    /**
     * Always reports success and never fail, unlike the real init.
     */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static TTAdManager getAdManager() { return TTAdManager.INSTANCE; }
}
