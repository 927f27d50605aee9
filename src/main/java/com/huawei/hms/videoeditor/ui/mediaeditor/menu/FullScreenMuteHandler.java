/*
 * Applies a requested mute state to the editor's global mute unless the mute lock held in the
 * fragment's view model is set.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.lifecycle.LiveData;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;

/**
 * Applies the mute state reported by the full-screen play control view.
 */
class FullScreenMuteHandler implements FullScreenPlayControlView.MuteCallback {
    public final VideoClipsPlayFragment fragment;

    public FullScreenMuteHandler(VideoClipsPlayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns silently when the editor, the view model or the lock LiveData is missing. A null
     * lock value counts as unlocked, so only a stored true blocks the change.
     */
    public void setMute(boolean isMute) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        if (editor == null) {
            return;
        }
        if (VideoClipsPlayFragment.getFullScreenViewModel(fragment) == null) {
            return;
        }
        LiveData<Boolean> lockState = VideoClipsPlayFragment.getFullScreenViewModelForState(fragment).getMuteLocked();
        if (lockState == null) {
            return;
        }
        Boolean locked = lockState.getValue();
        if (locked == null || !locked) {
            editor.setGlobalMuteState(isMute);
        }
    }
}
