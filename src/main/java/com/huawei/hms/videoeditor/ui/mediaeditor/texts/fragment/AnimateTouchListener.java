/*
 * Forwards every touch reported by VideoClipsActivity to
 * EditTextAnimateFragment.handleActivityTouch and returns false whatever the event.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.MotionEvent;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

class AnimateTouchListener implements VideoClipsActivity.TouchListener {
    public final EditTextAnimateFragment fragment;

    public AnimateTouchListener(EditTextAnimateFragment editTextAnimateFragment) {
        this.fragment = editTextAnimateFragment;
    }

    @Override
    public boolean onTouch(MotionEvent motionEvent) {
        EditTextAnimateFragment.handleActivityTouch(this.fragment);
        return false;
    }
}
