/*
 * Toggles the play control view between playing and paused on each tap. It updates the button's
 * selected state and accessibility description, then asks the play control callback to start or
 * pause the timeline.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.view.View;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;

/**
 * Click listener for the play/pause button of the play control view.
 */
class PlayButtonClickListener implements View.OnClickListener {
    public final DefaultPlayControlView view;

    public PlayButtonClickListener(DefaultPlayControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // A start request is ignored while the editor exists but is not ready, so the button never
        // shows playback the editor cannot start. Pausing is never blocked, and a missing editor
        // does not block the toggle.
        if (!view.playing && (editor != null) && !editor.isReadyPlay()) {
            SmartLog.w("DefaultPlayControlView", "not ready to playTimeline");
            return;
        }
        view.playing = !view.playing;
        DefaultPlayControlView.getPlayButton(view).setSelected(view.playing);
        // While playing, the description names the pause action, because that is what the next tap
        // does.
        if (view.playing) {
            DefaultPlayControlView.getPlayButton(view)
                .setContentDescription(view.getContext().getString(R.string.play_pause));
        } else {
            DefaultPlayControlView.getPlayButton(view)
                .setContentDescription(view.getResources().getString(R.string.play));
        }

        // The callback must be a PlayControlActionHandler, or the cast throws ClassCastException.
        if (DefaultPlayControlView.getPlayControlCallback(view) != null) {
            ((PlayControlActionHandler) DefaultPlayControlView.getPlayControlCallback(view)).playOrPause(view.playing);
        }
    }
}
