/*
 * Forwards analytics log lines to SmartLog under the caller's tag, with no prefix or filtering of
 * its own.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Logging of the analytics part; e formats its message with the arguments.
 */
final class AnalyticsLog {
    private AnalyticsLog() {
    }

    static void i(String tag, String msg) {
        SmartLog.i(tag, msg);
    }

    static void w(String tag, String msg) {
        SmartLog.w(tag, msg);
    }

    static void e(String tag, String format, Object... args) {
        // Locale.ROOT formats numbers the same way whatever the device locale is, and a format
        // that does not match its arguments throws from String.format.
        SmartLog.e(tag, String.format(java.util.Locale.ROOT, format, args));
    }
}
