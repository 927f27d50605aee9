/*
 * Static helpers for numbers, text, versions, resources and media checks; each method stands alone
 * and keeps no state.
 */
package com.huawei.hms.videoeditor.ui.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * String helpers of the editor UI.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** a times b, rounded half up to scale decimals: multiply(50, 0.01, 2) is 0.5. */
    public static double multiply(double a, double b, int scale) {
        // Going through Double.toString makes BigDecimal start from the short decimal text, so
        // 0.01 is exactly 0.01 before rounding, not its binary approximation.
        return new java.math.BigDecimal(Double.toString(a)).multiply(new java.math.BigDecimal(Double.toString(b)))
                .setScale(scale, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** Milliseconds an interval of the timeline's ruler takes at zoom level (0: one second). */
    public static double unitScale(int level) {
        // Each level doubles the span: level 2 gives 1000 * 4 = 4000 ms, and level -1 gives 500
        // ms.
        return 1000 * Math.pow(2, level);
    }

    public static double multiply(double a, double b) {
        return a * b;
    }

    public static double divide(double a, double b) {
        // A zero divisor gives 0 instead of infinity or NaN, so divide(5, 0) is 0.
        return b == 0 ? 0 : a / b;
    }

    /** Equal within a thousandth. */
    public static boolean isEqual(double a, double b) {
        // A difference of exactly 0.001 does not count as equal.
        return Math.abs(a - b) < 0.001;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** text drawn in color. */
    public static CharSequence formatColorText(String text, int color) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** 1 when dotted version a is newer than b, -1 when older, 0 when equal ("1.2" = "1.2.0"). */
    public static int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped. A missing part counts as 0, and each part
        // must parse as a long or NumberFormatException is thrown: "1.10" against "1.9" compares
        // 10 with 9 and gives 1.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i].trim()) : 0;
            long q = i < y.length ? Long.parseLong(y[i].trim()) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Whether 4K (3840 x 2160) clips are left out of picking: when no decoder of the device can
     * decode H.264 at that size.
     */
    public static boolean shouldExclude4K() {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 2160);
        // Only codecs fit for ordinary decoding are searched, and a null decoder name means none
        // of them fits the format.
        return new MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(format) == null;
    }

    /** Id of the drawable named name in the app's resources, 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        // A null or empty name returns 0 without a resource lookup.
        return isEmpty(name) ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Id of the string named name in the app's resources, 0 when there is none. */
    public static int getStringId(Context context, String name) {
        return isEmpty(name) ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /** The shown name of a history action by its id (string action_name_<id>), empty when it has none. */
    public static String getActionName(int actionId, Context context) {
        int id = getStringId(context, "action_name_" + actionId);
        // An action id with no matching string resource gives an empty text, not an exception; id
        // 7 looks for action_name_7.
        return id == 0 ? "" : context.getString(id);
    }

    /** The bitmap scaled to a square of size pixels. */
    public static Bitmap convertBitmap(Bitmap bitmap, int size) {
        // Width and height both become size, so a non-square bitmap is stretched; filtering is on.
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** Whether the path names a file that is there. */
    public static boolean isPathValid(String path) {
        return !isEmpty(path) && new java.io.File(path).exists();
    }
}
