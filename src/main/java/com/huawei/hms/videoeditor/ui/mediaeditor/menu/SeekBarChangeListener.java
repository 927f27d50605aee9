/*
 * Drives seeking from the full-screen seek bar. Starting a drag pauses playback if it was playing
 * and tells the fragment. Each user-made progress change then moves the fragment, the editor
 * timeline and the timeline controller to that time, and shows the time as text. Ending a drag
 * does nothing, so playback stays paused.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.utils.TimeFormatUtils;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final FullScreenPlayControlView playControl;

    public SeekBarChangeListener(FullScreenPlayControlView fullScreenPlayControlView) {
        this.playControl = fullScreenPlayControlView;
    }

    /**
     * 当seek bar拖动时的回调函数
     *
     * @param seekBar  被触发的seek bar对象
     * @param progress 进度
     * @param fromUser 是否由用户触发
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code rather than by the user is ignored, as is any change made while
        // no callback is set.
        if (fromUser && FullScreenPlayControlView.getMuteCallback(playControl) != null) {
            FullScreenMuteHandler callback = (FullScreenMuteHandler) FullScreenPlayControlView.getMuteCallback(playControl);
            VideoClipsPlayFragment fragment = callback.fragment;
            // The progress value is used as the time unchanged, so the bar must use the same unit
            // as the timeline: progress 1500 seeks every target to 1500.
            long time = progress;
            VideoClipsPlayFragment.seekTo(fragment, time);
            EditorHolder.getInstance().getEditor().seekTimeLine(time);
            // The dragged time is posted into the view model's duration value, not its position.
            VideoClipsPlayFragment.getMenuViewModel(callback.fragment).setDuration(time);
            VideoClipsPlayFragment.getTimelineController(callback.fragment).seekTo(time);
            TextView timeView = FullScreenPlayControlView.getTimeView(playControl);
            FullScreenPlayControlView.getKind(playControl);
            timeView.setText(TimeFormatUtils.format(time));
        }
    }

    /**
     * seek bar开始拖动的回调函数
     *
     * @param seekBar 被触发的seek bar对象
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (playControl.playing) {
            playControl.playing = false;
            FullScreenPlayControlView.getPlayPauseButton(playControl).setSelected(false);

            if (FullScreenPlayControlView.getMuteCallback(playControl) != null) {
                FullScreenPlayControlView.PlayControlCallback callback = FullScreenPlayControlView.getMuteCallback(playControl);
                boolean playing = playControl.playing;
                VideoClipsPlayFragment.updatePlayState(((FullScreenMuteHandler) callback).fragment, playing);
            }
        }
    }

    /**
     * seek bar拖动结束的回调函数
     *
     * @param seekBar 被触发的seek bar对象
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
