/*
 * Forwards every touch reported by VideoClipsActivity to
 * EditTextBubblesFragment.handleActivityTouch and returns false whatever the event.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.MotionEvent;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

class BubbleTouchListener implements VideoClipsActivity.TouchListener {
    public final EditTextBubblesFragment fragment;

    public BubbleTouchListener(EditTextBubblesFragment editTextBubblesFragment) {
        this.fragment = editTextBubblesFragment;
    }

    @Override
    public boolean onTouch(MotionEvent motionEvent) {
        EditTextBubblesFragment.handleActivityTouch(this.fragment);
        return false;
    }
}
