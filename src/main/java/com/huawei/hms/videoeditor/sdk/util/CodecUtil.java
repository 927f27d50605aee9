/*
 * Finds the first track of a given media kind in an HmcMediaExtractor and can select it in the
 * same pass.
 */
package com.huawei.hms.videoeditor.sdk.util;

import android.media.MediaFormat;

import com.huawei.hms.videoeditor.sdk.engine.extractor.HmcMediaExtractor;

public final class CodecUtil {
    private CodecUtil() {
    }

    /**
     * The format of the extractor's first track whose mime type starts with mimePrefix ("video/",
     * "audio/"), selecting that track when select is true; null when there is none.
     */
    public static MediaFormat getMediaFormat(HmcMediaExtractor extractor, String mimePrefix, boolean select) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // Tracks without a mime type are skipped; with one video and two audio tracks and
            // prefix audio/, only the first audio track is returned and selected.
            if (mime != null && mime.startsWith(mimePrefix)) {
                if (select) {
                    extractor.selectTrack(i);
                }
                return format;
            }
        }
        return null;
    }
}
