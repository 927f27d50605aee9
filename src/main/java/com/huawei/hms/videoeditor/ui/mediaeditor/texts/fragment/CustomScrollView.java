/*
 * A scroll view that can hand a whole drag to a child: while scrollEnabled is false it neither
 * intercepts nor consumes touches, so they go to the child. Each new ACTION_DOWN sets it true
 * again, so setScrollEnabled(false) lasts only for the gesture under way.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view whose scrolling a seek bar turns off while it is dragged; each new touch turns it
 * on again.
 */
public class CustomScrollView extends ScrollView {
    private boolean scrollEnabled = true;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The reset comes before the parent's dispatch, which is where the intercept check for
        // this down event runs.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scrollEnabled = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
