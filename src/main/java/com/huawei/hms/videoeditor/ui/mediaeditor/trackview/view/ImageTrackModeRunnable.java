/*
 * Runnable that acts on an ImageTrackView by a mode fixed at construction. Mode 1 calls
 * ImageTrackView.refreshImages, while mode 0 and every other mode only request a redraw.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

public final class ImageTrackModeRunnable implements Runnable {
    public final int mode;
    public final ImageTrackView imageTrackView;

    public ImageTrackModeRunnable(ImageTrackView imageTrackView, int mode) {
        this.mode = mode;
        this.imageTrackView = imageTrackView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.imageTrackView.invalidate();
            return;
            case 1:
                ImageTrackView.refreshImages(imageTrackView);
            return;
            default:
                this.imageTrackView.invalidate();
        }
    }
}
