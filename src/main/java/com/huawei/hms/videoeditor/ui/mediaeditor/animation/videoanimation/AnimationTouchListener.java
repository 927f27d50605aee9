/*
 * Responds to any touch reported by the clips activity by asking the animation panel to show its
 * close-confirmation dialog, and returns false for every event.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation;

import android.view.MotionEvent;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

class AnimationTouchListener implements VideoClipsActivity.TouchListener {

    public final AnimationPanelFragment fragment;

    public AnimationTouchListener(AnimationPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        AnimationPanelFragment.invokeShowEnsureCloseDialog(fragment);
        return false;
    }
}
