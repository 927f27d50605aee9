/*
 * Switches between the normal and full-screen play controls whenever the full-screen flag changes,
 * after first telling the editor to change mode.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.view.View;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.EditorHolder;

/**
 * Observer to update the fullscreen mode.
 */
class FullScreenObserver implements Observer<Boolean> {
    public final VideoClipsPlayFragment fragment;

    public FullScreenObserver(VideoClipsPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean toFullScreen) {
        // Without an editor nothing changes, including the visibility of the controls.
        if (EditorHolder.getInstance().getEditor() == null) {
            return;
        }
        EditorHolder.getInstance().getEditor().setFullScreenMode(toFullScreen);
        VideoClipsPlayFragment.getPlayControlView(fragment).setVisibility(toFullScreen ? View.GONE : View.VISIBLE);
        VideoClipsPlayFragment.getFullScreenControlView(fragment)
            .setVisibility(toFullScreen ? View.VISIBLE : View.GONE);
        // onShown runs only when entering full screen, after the full-screen view has been made
        // visible.
        if (toFullScreen) {
            VideoClipsPlayFragment.getFullScreenControlView(fragment).onShown();
        }
    }
}
