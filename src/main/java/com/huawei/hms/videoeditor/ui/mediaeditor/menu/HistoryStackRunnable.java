package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

/**
 * Updates the undo/redo buttons of the play control view with the history stack state.
 */
class HistoryStackRunnable implements Runnable {
    public final int undoCount;
    public final int redoCount;
    public final HistoryChangeListener owner;

    public HistoryStackRunnable(HistoryChangeListener owner, int undoCount, int redoCount) {
        this.owner = owner;
        this.undoCount = undoCount;
        this.redoCount = redoCount;
    }

    @Override
    public void run() {
        // Both counts were captured together when the stack changed and are applied together on
        // the UI thread.
        DefaultPlayControlView.setUndoCount(owner.view, undoCount);
        DefaultPlayControlView.setRedoCount(owner.view, redoCount);
    }
}
