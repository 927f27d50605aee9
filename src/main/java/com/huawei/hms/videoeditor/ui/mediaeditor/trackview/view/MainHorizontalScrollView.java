/*
 * Keeps the timeline scroll and the play time in step in both directions. scrollToTime turns a
 * time into pixels and scrolls there, and the flag around that scroll keeps the move from being
 * reported back as a user scroll. Any other scroll change turns the new left offset back into
 * milliseconds for the listener. A touch-down callback runs before every touch reaches the base
 * scroll view, and the platform scroll-change listener can also be set through setCallback.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Scrolls the timeline under the playhead; a scroll by the user tells its listener the time now
 * under the playhead.
 */
public class MainHorizontalScrollView extends HorizontalScrollView {
    private ScrollListener listener;
    /**
     * True only while scrollToTime's own scrollTo runs. View.scrollTo calls onScrollChanged
     * synchronously, so the flag is already clear by the next scroll.
     */
    private boolean scrollingToTime;

    public MainHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    public void scrollToTime(long time) {
        scrollingToTime = true;
        scrollTo(BaseTrackView.timeToPx(time), 0);
        scrollingToTime = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!scrollingToTime && listener != null) {
            // Pixels to milliseconds. The long math avoids int overflow, and the division
            // truncates. With PX_PER_SECOND at 100, l = 250 gives 250 * 1000 / 100 = 2500 ms.
            listener.onTimeScrolled(l * 1000L / BaseTrackView.PX_PER_SECOND);
        }
    }

    public interface ScrollListener {
        void onTimeScrolled(long time);
    }

    // A panel's own scroll of the timeline (the beat-mark panel): its scroll changes, a touch
    // going down, and the timeline to keep in step when it zooms (no zoom gesture yet).
    private OnScrollEndListener touchDownCallback;
    private OnScrollChangeListener scaleCallback;

    /**
     * This takes the platform View.OnScrollChangeListener, not the nested interface of the same
     * simple name.
     */
    public void setCallback(View.OnScrollChangeListener callback) {
        setOnScrollChangeListener(callback);
    }

    public void setTouchDownCallback(OnScrollEndListener callback) {
        touchDownCallback = callback;
    }

    public void setScaleCallback(OnScrollChangeListener callback) {
        scaleCallback = callback;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Only ACTION_DOWN calls it, and it is called before the base view handles the touch, so
        // it runs even if the touch then starts a fling or drag.
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN && touchDownCallback != null) {
            touchDownCallback.onScrollStopped();
        }
        return super.onTouchEvent(event);
    }

    public interface OnScrollEndListener {
        void onScrollStopped();
    }

    public interface OnScrollChangeListener {
        void onScrollEnabledChanged(boolean enabled);

        void onScrollPositionChanged(double position);
    }
}
