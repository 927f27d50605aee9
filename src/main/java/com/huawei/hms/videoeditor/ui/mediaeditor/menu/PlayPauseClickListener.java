/*
 * Toggles the full-screen player between playing and paused on a click. It updates the button's
 * description and selected state and flips the view's playing flag. When a callback is set, it
 * passes the new state to the fragment that callback holds.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.view.View;

import com.huawei.hms.videoeditor.ui.R;

class PlayPauseClickListener implements View.OnClickListener {
    public final FullScreenPlayControlView playControl;

    public PlayPauseClickListener(FullScreenPlayControlView fullScreenPlayControlView) {
        this.playControl = fullScreenPlayControlView;
    }

    /**
     * 当前控件被点击后执行的回调函数
     *
     * @param v 事件触发的控件
     */
    @Override
    public void onClick(View v) {
        // The description is chosen from the state before the flip: a click while playing sets the
        // play_pause string, and a click while paused sets the play string.
        if (playControl.playing) {
            FullScreenPlayControlView.getPlayPauseButton(playControl).setContentDescription(playControl.getResources().getString(R.string.play_pause));
        } else {
            FullScreenPlayControlView.getPlayPauseButton(playControl).setContentDescription(playControl.getResources().getString(R.string.play));
        }
        playControl.playing = !playControl.playing;
        FullScreenPlayControlView.getPlayPauseButton(playControl).setSelected(playControl.playing);
        if (FullScreenPlayControlView.getMuteCallback(playControl) != null) {
            FullScreenPlayControlView.PlayControlCallback callback = FullScreenPlayControlView.getMuteCallback(playControl);
            boolean playing = playControl.playing;
            VideoClipsPlayFragment.updatePlayState(((FullScreenMuteHandler) callback).fragment, playing);
        }
    }
}
