/*
 * Posts an event for each tap on the undo button, then asks the play control callback to undo the
 * last edit.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.view.View;

import com.huawei.hms.videoeditor.sdk.hianalytics.DottingUtils;

/**
 * Listener for undo button in the playing control panel.
 */
class UndoClickListener implements View.OnClickListener {
    public final DefaultPlayControlView view;

    public UndoClickListener(DefaultPlayControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        DottingUtils.postEvent11005(" Preview area", "Revocation", null, null);
        // Without a callback only the event is posted. A callback that is not a
        // PlayControlActionHandler throws ClassCastException.
        if (DefaultPlayControlView.getPlayControlCallback(view) != null) {
            ((PlayControlActionHandler) DefaultPlayControlView.getPlayControlCallback(view)).undoOrRedo(true);
        }
    }
}
