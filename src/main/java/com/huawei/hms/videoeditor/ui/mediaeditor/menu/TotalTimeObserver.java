/*
 * Stores each new timeline duration on the fragment, where playOrPause uses it as the play end and
 * for the near-end check, and shows it on both control views.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.lifecycle.Observer;

/**
 * Observer to update the timeline total time.
 */
class TotalTimeObserver implements Observer<Long> {
    public final VideoClipsPlayFragment fragment;

    public TotalTimeObserver(VideoClipsPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Long duration) {
        VideoClipsPlayFragment.setTotalTime(fragment, duration);
        VideoClipsPlayFragment.getPlayControlView(fragment).setTotalTime(duration);
        VideoClipsPlayFragment.getFullScreenControlView(fragment).setTotalTime(duration);
    }
}
