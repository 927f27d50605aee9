/*
 * Forwards every touch on the host activity to MaskEffectFragment.onActivityTouchHide. It returns
 * false, so it never reports the event as consumed.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.MotionEvent;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

class MaskEffectTouchHideListener implements VideoClipsActivity.TouchListener {
    public final MaskEffectFragment fragment;

    public MaskEffectTouchHideListener(MaskEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        MaskEffectFragment.onActivityTouchHide(fragment);
        return false;
    }
}
