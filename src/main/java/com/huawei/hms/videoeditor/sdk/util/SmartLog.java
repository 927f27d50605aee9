/*
 * Every method hands its call to android.util.Log at the same level, under the tag prefixed with
 * HVE_ (so tag "Edit" logs as "HVE_Edit"), and passes the message through String.valueOf, so a
 * null message is logged as the text "null".
 */
package com.huawei.hms.videoeditor.sdk.util;

import android.util.Log;

/**
 * The SDK's log helper: Android's log with the SDK's tag prefix.
 */
public final class SmartLog {
    private static final String PREFIX = "HVE_";

    /**
     * Private so the class, which holds only static methods, is never instantiated.
     */
    private SmartLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        // Passing the throwable lets Log print its stack trace after the message.
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }
}
