/*
 * Formats millisecond durations as clock texts.
 */
package com.huawei.hms.videoeditor.ui.common.utils;

import java.util.Locale;

/**
 * Time texts of the editor UI.
 */
public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    /** A duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour on; seconds round down. */
    public static String formatDuration(long millis) {
        // Negative input is clamped to 0 first. 3,725,000 ms is 3725 s, or 1 h, so it gives
        // "1:02:05"; 59,999 ms gives "00:59".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        return hours > 0
            ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
            : String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Alias of formatDuration.
     */
    public static String format(long millis) {
        return formatDuration(millis);
    }
}
