// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// a placeholder splash view that ends after 3 s (onAdTimeOver), or on a tap (onAdSkip).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;
    private boolean ended;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    /**
     * Never calls onAdShow or onAdClicked, which the real SDK reports when its splash shows or is
     * tapped.
     */
    TTSplashAd(Context context) {
        view = Placeholder.view(context, "开屏广告（点击跳过）");
        view.setOnClickListener(v -> end(true));
        view.postDelayed(() -> end(false), 3000);
    }

    private void end(boolean skipped) {
        if (ended || listener == null) return;
        ended = true;
        if (skipped) listener.onAdSkip(); else listener.onAdTimeOver();
    }

    public View getSplashView() { return view; }

    public void setSplashInteractionListener(AdInteractionListener listener) { this.listener = listener; }
}
