package com.huawei.hms.videoeditor.screenrecord.util;

import android.util.Log;

/**
 * Log helper of the record engine.
 */
public final class HveLogUtil {
    private HveLogUtil() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
