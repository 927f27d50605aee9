/*
 * Runnable that acts on a BaseTrackView according to a mode fixed at construction. Modes 0 and 1
 * both request a redraw, and any other mode hands the view to BaseTrackView.updateTrackState.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

public final class BaseTrackModeRunnable implements Runnable {
    public final int mode;
    public final BaseTrackView baseTrackView;

    public BaseTrackModeRunnable(BaseTrackView baseTrackView, int mode) {
        this.mode = mode;
        this.baseTrackView = baseTrackView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.baseTrackView.invalidate();
            return;
            case 1:
                this.baseTrackView.invalidate();
            return;
            default:
                BaseTrackView.updateTrackState(baseTrackView);
        }
    }
}
