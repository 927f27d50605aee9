/*
 * Thumbnail callback for an ImageTrackView that keeps a single scaled bitmap. The first usable
 * bitmap is scaled to thumbSize and stored, and the view is told it is ready. Success is forwarded
 * to the view, while paths and failures are ignored.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.sdk.asset.HVEThumbnailCallback;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;

class ImageThumbnailCallback implements HVEThumbnailCallback {
    public final ImageTrackView imageTrackView;

    public ImageThumbnailCallback(ImageTrackView imageTrackView) {
        this.imageTrackView = imageTrackView;
    }

    @Override
    public void onSuccess() {
        ImageTrackView.onThumbnailSuccess(imageTrackView);
    }

    @Override
    public void onFail(String errorMessage, Exception e) {

    }

    @Override
    public void onImageAvailable(Bitmap bitmap, long timestamp) {
        // Only take the first thumbnail while no usable bitmap is held yet
        if (ImageTrackView.getRealBitmap(imageTrackView) == null || ImageTrackView.getRealBitmap(imageTrackView).isRecycled()) {
            Bitmap scaled = StringUtils2.convertBitmap(bitmap, imageTrackView.thumbSize);
            ImageTrackView.setRealBitmap(imageTrackView, scaled);
            // Both branches recycle the incoming bitmap once it has been used or rejected.
            bitmap.recycle();
            ImageTrackView.onRealBitmapReady(imageTrackView);
            return;
        }

        bitmap.recycle();
    }

    @Override
    public void onImagePathAvailable(String imagePath, long timestamp) {

    }
}
