/*
 * Forwards every touch on the host activity to MaskEffectFragment.onActivityTouch. It returns
 * false, so the event is never reported as consumed.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.MotionEvent;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

class MaskEffectTouchListener implements VideoClipsActivity.TouchListener {
    public final MaskEffectFragment fragment;

    public MaskEffectTouchListener(MaskEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        MaskEffectFragment.onActivityTouch(fragment);
        return false;
    }
}
