package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

/**
 * Play control listener bound to the play fragment.
 */
class PlayControlListener implements DefaultPlayControlView.PlayControlListenerBase {
    /**
     * It declares nothing of its own and only keeps the fragment.
     */
    public final VideoClipsPlayFragment fragment;

    public PlayControlListener(VideoClipsPlayFragment fragment) {
        this.fragment = fragment;
    }
}
