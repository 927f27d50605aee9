/*
 * Runnable that requests a redraw of a WaveTrackWithFootPrintsView when run. Whatever mode it was
 * built with, the switch has only a default branch, and that branch calls invalidate.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

public final class FootPrintsRedrawRunnable implements Runnable {
    public final int mode;
    public final WaveTrackWithFootPrintsView waveTrackWithFootPrintsView;

    public FootPrintsRedrawRunnable(WaveTrackWithFootPrintsView waveTrackWithFootPrintsView,
                                    int mode) {
        this.mode = mode;
        this.waveTrackWithFootPrintsView = waveTrackWithFootPrintsView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                this.waveTrackWithFootPrintsView.invalidate();
        }
    }
}
