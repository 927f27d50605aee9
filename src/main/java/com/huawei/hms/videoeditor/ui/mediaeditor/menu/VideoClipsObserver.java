/*
 * Routes observed LiveData values to the play fragment by the type given at construction. Type 0
 * applies a DefaultPlayControlView.VisibilityState, type 1 shows a String title, and any other
 * type sets the processing state from a Boolean. A value of another class fails the cast.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.lifecycle.Observer;

/**
 * VideoClips相关观察者
 *
 */
public final class VideoClipsObserver implements Observer {
    public final int type;
    public final VideoClipsPlayFragment fragment;

    public VideoClipsObserver(VideoClipsPlayFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                VideoClipsPlayFragment.applyVisibilityState(this.fragment, (DefaultPlayControlView.VisibilityState) obj);
                return;
            case 1:
                VideoClipsPlayFragment.showTitle(this.fragment, (String) obj);
                return;
            default:
                VideoClipsPlayFragment.setProcessing(this.fragment, (Boolean) obj);
                return;
        }
    }
}
