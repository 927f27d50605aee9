/*
 * Routes observed values to the play fragment by type. Type 0 shows a String file path, and any
 * other type sets the playing state from a Boolean. A value of another class fails the cast.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.lifecycle.Observer;

/**
 * VideoClips状态观察者
 *
 */
public final class VideoClipsStateObserver implements Observer {
    public final int type;
    public final VideoClipsPlayFragment fragment;

    public VideoClipsStateObserver(VideoClipsPlayFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                VideoClipsPlayFragment.showFilePath(this.fragment, (String) obj);
                return;
            default:
                VideoClipsPlayFragment.setPlayingState(this.fragment, (Boolean) obj);
                return;
        }
    }
}
