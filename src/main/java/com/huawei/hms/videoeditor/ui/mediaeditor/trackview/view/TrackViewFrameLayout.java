/*
 * Places each child track view at the x of its start time instead of stacking children at the
 * origin. The lane's width is the right edge of its furthest child, and its height is the tallest
 * child.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One lane of the timeline: its track views in asset order, each at its start time.
 */
public class TrackViewFrameLayout extends FrameLayout {
    public TrackViewFrameLayout(Context context) {
        super(context);
    }

    /**
     * Children that are not BaseTrackView always sit at x = 0.
     */
    private static int left(View child) {
        return child instanceof BaseTrackView ? BaseTrackView.timeToPx(((BaseTrackView) child).getStartDuration()) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The spec passed is UNSPECIFIED with size 0, so each child sizes itself with no limit
            // from the lane.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // A clip starting at x = 300 with width 200 makes the lane at least 500 px wide.
            width = Math.max(width, left(child) + child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This uses the same left as onMeasure, so layout matches the measured width. Every
            // child's top is 0.
            child.layout(left(child), 0, left(child) + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
