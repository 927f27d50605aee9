/*
 * Gives a decoder a Surface backed by a YUV ImageReader. Each frame is thrown away as soon as it
 * arrives, so the reader's two-image queue never fills and never stalls the producer.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

/**
 * A surface of the given size whose frames are taken and dropped, for decoding without drawing.
 */
public class OffscreenSurface {
    private final ImageReader reader;

    public OffscreenSurface(int width, int height) {
        reader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2);
        // With a null handler, the listener runs on the constructing thread's Looper, so that
        // thread needs one.
        reader.setOnImageAvailableListener(r -> {
            // acquireLatestImage also drops any older queued images. Closing the image hands its
            // buffer back to the producer.
            Image image = r.acquireLatestImage();
            if (image != null) {
                image.close();
            }
        }, null);
    }

    public Surface getSurface() {
        return reader.getSurface();
    }
}
