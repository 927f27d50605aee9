/*
 * Runnable that requests a redraw of its BaseTrackView when run. The stored mode is switched on,
 * but every value reaches the same invalidate call.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

public final class BaseTrackRedrawRunnable implements Runnable {
    public final int mode;
    public final BaseTrackView baseTrackView;

    public BaseTrackRedrawRunnable(BaseTrackView baseTrackView, int mode) {
        this.mode = mode;
        this.baseTrackView = baseTrackView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                this.baseTrackView.invalidate();
        }
    }
}
