/*
 * Carries out the play control panel's requests against the shared editor: undo and redo through
 * its history manager, timeline play and pause, lock-aware global mute, and entering full screen.
 * Playback position and total time are read from and written to the fragment, which the time
 * observers keep current. Undo and redo results arrive later in UndoCallback or RedoCallback.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.lifecycle.LiveData;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.hianalytics.DottingUtils;
import com.huawei.hms.videoeditor.sdk.history.HistoryManager;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;

/**
 * Listener for the play control panel.
 */
class PlayControlActionHandler implements DefaultPlayControlView.PlayControlCallback {
    public final VideoClipsPlayFragment fragment;

    public PlayControlActionHandler(VideoClipsPlayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Unlike the other methods here, this one does not check for a missing editor; a null editor
     * throws NullPointerException.
     */
    public void undoOrRedo(boolean isUndo) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        HistoryManager manager = editor.getHistoryManager();
        if (isUndo) {
            manager.undo(new UndoCallback(this));
        } else {
            manager.redo(new RedoCallback(this));
        }
    }

    /**
     * The flag is stored on the fragment first and then read back, so the fragment's stored value
     * decides whether to play.
     */
    public void playOrPause(boolean isPlay) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        if (editor == null) {
            return;
        }
        VideoClipsPlayFragment.setPlaying(fragment, isPlay);
        boolean shouldPlay = VideoClipsPlayFragment.isPlaying(fragment);
        if (shouldPlay) {
            // Restart from the beginning when the current position is (almost) at the end.
            if (VideoClipsPlayFragment.getTotalTime(fragment) - VideoClipsPlayFragment.getCurrentTime(fragment) < 40L) {
                // Example: with total 10000 and current 9970 the gap is 30, so playback starts
                // from 0. At 9960 the gap is exactly 40, so playback resumes from 9960.
                VideoClipsPlayFragment.setCurrentTime(fragment, 0L);
            }

            // Plays from the stored current time to the end of the timeline.
            EditorHolder.getInstance().getEditor()
                .playTimeLine(VideoClipsPlayFragment.getCurrentTime(fragment), VideoClipsPlayFragment.getTotalTime(fragment));
        } else {
            EditorHolder.getInstance().getEditor().pauseTimeLine();
        }
    }

    /**
     * Uses the same guards as the full-screen handler: nothing happens without an editor, view
     * model or lock LiveData. Only a stored true lock blocks the change.
     */
    public void setMute(boolean isMute) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        if (editor == null) {
            return;
        }
        if (VideoClipsPlayFragment.getMuteViewModel(fragment) == null) {
            return;
        }
        LiveData<Boolean> lockState = VideoClipsPlayFragment.getMuteViewModelForState(fragment).getMuteLocked();
        if (lockState == null) {
            return;
        }
        Boolean locked = lockState.getValue();
        if (locked == null || !locked) {
            editor.setGlobalMuteState(isMute);
        }
    }

    /**
     * Runs in order: darken the window, move the preview into the full-screen container, post the
     * full-screen flag for observers, then notify the full-screen controls.
     */
    public void fullScreen() {
        DottingUtils.postEvent11005(" Preview area", "Full screen", null, null);
        VideoClipsPlayFragment.setWindowColor(fragment, R.color.home_color_FF181818);
        VideoClipsPlayFragment.enterFullScreen(fragment, VideoClipsPlayFragment.getFullScreenTarget(fragment));
        VideoClipsPlayFragment.getEditMenuViewModel(fragment).setFullScreenState(true);
        VideoClipsPlayFragment.getFullScreenControlView(fragment).onShown();
    }
}
