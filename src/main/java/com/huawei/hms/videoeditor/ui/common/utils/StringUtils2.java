package com.huawei.hms.videoeditor.ui.common.utils;

import android.media.MediaCodecList;
import android.media.MediaFormat;

/**
 * String helpers of the editor UI.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Whether 4K (3840 x 2160) clips are left out of picking: when no decoder of the device can
     * decode H.264 at that size.
     */
    public static boolean shouldExclude4K() {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 2160);
        return new MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(format) == null;
    }
}
