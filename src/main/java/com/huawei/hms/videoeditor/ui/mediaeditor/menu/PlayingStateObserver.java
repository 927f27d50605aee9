/*
 * Mirrors each playing-state change onto the normal and full-screen controls and onto the
 * fragment's own flag. PlayControlActionHandler and SurfaceChangeCallback read that flag.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.lifecycle.Observer;

/**
 * Observer to update the playing state.
 */
class PlayingStateObserver implements Observer<Boolean> {
    public final VideoClipsPlayFragment fragment;

    public PlayingStateObserver(VideoClipsPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean isPlaying) {
        VideoClipsPlayFragment.getPlayControlView(fragment).setVideoPlaying(isPlaying);
        VideoClipsPlayFragment.getFullScreenControlView(fragment).setVideoPlaying(isPlaying);
        VideoClipsPlayFragment.setPlaying(fragment, isPlaying);
    }
}
