// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// shows a full-screen placeholder that a tap closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a local dialog at once; no video plays, so onVideoComplete and onSkippedVideo never
     * fire, unlike the real SDK.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = Placeholder.view(activity, "全屏视频广告（点击关闭）");
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> { if (listener != null) listener.onAdClose(); });
        dialog.show();
        if (listener != null) listener.onAdShow();
    }
}
