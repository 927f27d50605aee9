/*
 * Thumbnail callback for an ImageTrackView that collects image paths. Each path is added to the
 * view, and if the view has an image handler, the view's pathUpdateRunnable is posted to it. On
 * success the view is flagged as loaded and notified; bitmaps and failures are ignored.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.sdk.asset.HVEThumbnailCallback;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class ImagePathCallback implements HVEThumbnailCallback {
    public final ImageTrackView imageTrackView;

    public ImagePathCallback(ImageTrackView imageTrackView) {
        this.imageTrackView = imageTrackView;
    }

    @Override
    public void onSuccess() {
        imageTrackView.thumbnailLoaded = true;
        ImageTrackView.onThumbnailSuccess(imageTrackView);

        // The logging below needs realPathList, but success has already been recorded before this
        // check, so a null list only skips the logs.
        if (imageTrackView.realPathList == null) {
            return;
        }

        SmartLog.d("ImageTrackView", "image asset.getDuration = " + imageTrackView.getbRealDuration());
        SmartLog.d("ImageTrackView", "image real path list = " + imageTrackView.realPathList.size());
    }

    @Override
    public void onFail(String errorMessage, Exception e) {

    }

    @Override
    public void onImageAvailable(Bitmap bitmap, long timestamp) {}

    @Override
    public void onImagePathAvailable(String imagePath, long timestamp) {
        imageTrackView.addImagePath(imagePath);
        if (ImageTrackView.getImageHandler(imageTrackView) != null) {
            ImageTrackView.getImageHandler(imageTrackView).post(imageTrackView.pathUpdateRunnable);
        }
    }
}
