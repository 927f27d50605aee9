package com.huawei.hms.videoeditor.sdk.util;

import android.media.MediaMetadataRetriever;

import com.huawei.hms.videoeditor.sdk.bean.HVEVisibleFormatBean;

import java.io.IOException;

/**
 * Media file helpers of the SDK.
 */
public final class HVEUtil {
    private static final String TAG = "HVEUtil";

    private HVEUtil() {
    }

    /** The video's duration (ms) and display size, read from the file; null when it can't be read. */
    public static HVEVisibleFormatBean getVideoProperty(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (duration == null || width == null || height == null) {
                return null;
            }
            boolean turned = "90".equals(rotation) || "270".equals(rotation);
            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);
            return new HVEVisibleFormatBean(Long.parseLong(duration), turned ? h : w, turned ? w : h);
        } catch (RuntimeException e) {
            SmartLog.e(TAG, "getVideoProperty failed: " + e.getMessage());
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                SmartLog.w(TAG, "release failed");
            }
        }
    }
}
