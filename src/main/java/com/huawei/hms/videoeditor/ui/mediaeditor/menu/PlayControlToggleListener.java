package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.view.View;

/**
 * Click handler that flips playback for the view's kind and mirrors the result on the toggle
 * button and, if set, the callback.
 */
class PlayControlToggleListener implements View.OnClickListener {
    public final FullScreenPlayControlView playControl;

    public PlayControlToggleListener(FullScreenPlayControlView fullScreenPlayControlView) {
        this.playControl = fullScreenPlayControlView;
    }

    /**
     * 当前控件被点击后执行的回调函数
     *
     * @param v 事件触发的控件
     */
    @Override
    public void onClick(View v) {
        FullScreenPlayControlView.getPlayback(playControl)
            .setPlaying(FullScreenPlayControlView.getKind(playControl),
                !FullScreenPlayControlView.getPlayback(playControl)
                    .isPlaying(FullScreenPlayControlView.getKind(playControl)));
        // Reads the state back instead of reusing the negated value, so the button shows what
        // playback reports after the change.
        boolean playing = FullScreenPlayControlView.getPlayback(playControl)
            .isPlaying(FullScreenPlayControlView.getKind(playControl));
        FullScreenPlayControlView.getToggleButton(playControl).setSelected(playing);
        // The callback must be a FullScreenControlCallback; any other type fails the cast.
        if (FullScreenPlayControlView.getMuteCallback(playControl) != null) {
            ((FullScreenControlCallback) FullScreenPlayControlView.getMuteCallback(playControl)).setPlaybackState(playing);
        }
    }
}
