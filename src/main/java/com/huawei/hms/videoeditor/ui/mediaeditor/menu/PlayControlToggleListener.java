package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.view.View;

/**
 * The full-screen mute button: flips the shared mute state and mirrors the result on the button
 * and, if set, the callback.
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
        FullScreenPlayControlView.getMuteHelper(playControl)
            .setMuted(FullScreenPlayControlView.getHostContext(playControl),
                !FullScreenPlayControlView.getMuteHelper(playControl)
                    .isMuted(FullScreenPlayControlView.getHostContext(playControl)));
        // Reads the state back instead of reusing the negated value, so the button shows what
        // playback reports after the change.
        boolean playing = FullScreenPlayControlView.getMuteHelper(playControl)
            .isMuted(FullScreenPlayControlView.getHostContext(playControl));
        FullScreenPlayControlView.getMuteButton(playControl).setSelected(playing);
        // The callback must be a FullScreenMuteHandler; any other type fails the cast.
        if (FullScreenPlayControlView.getMuteCallback(playControl) != null) {
            ((FullScreenMuteHandler) FullScreenPlayControlView.getMuteCallback(playControl)).setMute(playing);
        }
    }
}
