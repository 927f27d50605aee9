package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

/**
 * Callback of the full-screen play control: hands its play, seek and edit actions to the play
 * fragment.
 */
class FullScreenControlCallback implements FullScreenPlayControlView.PlayControlCallback {
    public final VideoClipsPlayFragment fragment;

    FullScreenControlCallback(VideoClipsPlayFragment fragment) {
        this.fragment = fragment;
    }
}
