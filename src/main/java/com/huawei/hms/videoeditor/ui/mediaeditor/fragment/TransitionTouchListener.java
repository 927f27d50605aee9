/*
 * Passes every activity-level touch to TransitionPanelFragment.handleActivityTouch and returns
 * false, so the event is never consumed here.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.MotionEvent;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

class TransitionTouchListener implements VideoClipsActivity.TouchListener {

    public final TransitionPanelFragment panelFragment;

    public TransitionTouchListener(TransitionPanelFragment panelFragment) {
        this.panelFragment = panelFragment;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        TransitionPanelFragment.handleActivityTouch(panelFragment);
        return false;
    }
}
