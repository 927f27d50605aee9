/*
 * Reads a video's size and duration through MediaMetadataRetriever into an HVEVisibleFormatBean
 * and releases the retriever on every path.
 */
package com.huawei.hms.videoeditor.sdk.util;

import android.media.MediaMetadataRetriever;

import com.huawei.hms.videoeditor.sdk.bean.HVEVisibleFormatBean;

import java.io.IOException;

public final class HVEUtil {
    private HVEUtil() {
    }

    /** Width, height (as shown, after rotation) and duration in ms of a video; null when unreadable. */
    public static HVEVisibleFormatBean getVideoProperty(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A clip stored as 1920 by 1080 with rotation 90 appears upright, so width 1080 and
            // height 1920 are returned.
            boolean turned = "90".equals(rotation) || "270".equals(rotation);
            return new HVEVisibleFormatBean(turned ? height : width, turned ? width : height, duration);
        } catch (RuntimeException e) {
            SmartLog.e("HVEUtil", "getVideoProperty failed: " + e.getMessage());
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                SmartLog.w("HVEUtil", "release failed");
            }
        }
    }
}
