/*
 * Runnable that acts on a TrackViewFrameLayout by mode. Mode 0 requests a new layout pass, and any
 * other mode only requests a redraw.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

public final class NormalLineLayoutRunnable implements Runnable {
    public final int mode;
    public final TrackViewFrameLayout normalLineView;

    public NormalLineLayoutRunnable(TrackViewFrameLayout normalLineView, int mode) {
        this.mode = mode;
        this.normalLineView = normalLineView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.normalLineView.requestLayout();
            return;
            default:
                this.normalLineView.invalidate();
        }
    }
}
