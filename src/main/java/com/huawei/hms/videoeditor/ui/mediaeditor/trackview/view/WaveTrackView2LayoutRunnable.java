package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

/**
 * Requests a new layout of the WaveTrackView when run.
 */
class WaveTrackView2LayoutRunnable implements Runnable {
    public final WaveTrackView waveTrackView2;

    public WaveTrackView2LayoutRunnable(WaveTrackView waveTrackView2) {
        this.waveTrackView2 = waveTrackView2;
    }

    @Override
    public void run() {
        waveTrackView2.requestLayout();
    }
}
