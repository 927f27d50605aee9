/*
 * Tells the speed fragment of each touch the activity reports through its touch listener.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.MotionEvent;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

class GeneralSpeedTouchListener implements VideoClipsActivity.TouchListener {
    public final GeneralSpeedFragment fragment;

    public GeneralSpeedTouchListener(GeneralSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(MotionEvent motionEvent) {
        GeneralSpeedFragment.onOutsideTouch(this.fragment);
        // Returning false reports the event as not consumed.
        return false;
    }
}
