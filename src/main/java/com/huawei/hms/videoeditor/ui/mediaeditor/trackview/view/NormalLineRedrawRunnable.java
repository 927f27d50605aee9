/*
 * Runnable that requests a redraw of a TrackViewFrameLayout when run. The mode is stored and
 * switched on, but all values end in invalidate.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

public final class NormalLineRedrawRunnable implements Runnable {
    public final int mode;
    public final TrackViewFrameLayout normalLineView;

    public NormalLineRedrawRunnable(TrackViewFrameLayout normalLineView, int mode) {
        this.mode = mode;
        this.normalLineView = normalLineView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                this.normalLineView.invalidate();
        }
    }
}
