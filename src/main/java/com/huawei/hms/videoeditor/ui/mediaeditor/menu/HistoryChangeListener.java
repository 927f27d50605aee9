/*
 * Forwards undo and redo counts from the history manager to the play control view. The counts are
 * posted to the host activity's UI thread through a HistoryStackRunnable.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.app.Activity;

import com.huawei.hms.videoeditor.sdk.history.HistoryManager;

/**
 * Listener that updates the undo/redo buttons when the history stack changes.
 */
class HistoryChangeListener implements HistoryManager.OnHistoryManagerListener {
    public final DefaultPlayControlView view;

    public HistoryChangeListener(DefaultPlayControlView view) {
        this.view = view;
    }

    @Override
    public void onHistoryStackChange(int undoCount, int redoCount) {
        // When the host context is not an Activity the update is dropped, since there is no
        // runOnUiThread to post it with.
        if (!(DefaultPlayControlView.getHostContext(view) instanceof Activity)) {
            return;
        }
        ((Activity) DefaultPlayControlView.getHostContext(view))
            .runOnUiThread(new HistoryStackRunnable(this, undoCount, redoCount));
    }
}
