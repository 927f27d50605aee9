/*
 * Runnable that acts on an ImageTrackView by a mode fixed at construction. Mode 0 calls
 * ImageTrackView.updateImages, while mode 1 and any other mode only request a redraw with
 * invalidate.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

public final class ImageTrackUpdateRunnable implements Runnable {
    public final int mode;
    public final ImageTrackView imageTrackView;

    public ImageTrackUpdateRunnable(ImageTrackView imageTrackView, int mode) {
        this.mode = mode;
        this.imageTrackView = imageTrackView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ImageTrackView.updateImages(imageTrackView);
            return;
            case 1:
                this.imageTrackView.invalidate();
            return;
            default:
                this.imageTrackView.invalidate();
        }
    }
}
