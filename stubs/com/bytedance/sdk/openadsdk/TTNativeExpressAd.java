// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// render answers onRenderSuccess with a placeholder view of the slot's size (given in dp); with a
// dislike callback set, the placeholder carries a close mark ("×") whose tap is the dislike choice.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final float width;
    private final float height;
    private final String label;
    private ExpressAdInteractionListener listener;
    private FrameLayout view;
    private TextView closeMark;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, float width, float height, String label) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.label = label;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) { this.listener = listener; }

    public void setSlideIntervalTime(int ms) {}

    /**
     * Always answers onRenderSuccess, within this call, and never onRenderFail, unlike the real
     * SDK, whose rendering can fail.
     */
    public void render() {
        if (listener == null) return;
        if (view == null) {
            view = new FrameLayout(context);
            view.addView(Placeholder.view(context, label));
            float density = context.getResources().getDisplayMetrics().density;
            view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? (int) (width * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? (int) (height * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View v = view;
        listener.onRenderSuccess(v, width, height);
        listener.onAdShow(v, 0);
    }

    public View getExpressAdView() { return view; }

    /** The rendered placeholder's close mark: its tap calls the callback's onSelected. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        if (view == null) return;
        if (closeMark == null) {
            closeMark = Placeholder.view(context, "\u00D7");
            closeMark.setTextColor(Color.WHITE);
            closeMark.setBackgroundColor(Color.parseColor("#99000000"));
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            view.addView(closeMark, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
        closeMark.setOnClickListener(v -> callback.onSelected(0, "\u00D7", false));
    }
}
