/*
 * Thin wrappers over SmartLog that take the tag last. log writes at info level, logAppended at
 * debug level, and logConcat and error at error level. newBuilder and withPrefix only start a
 * StringBuilder from the given text.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Builds log lines from parts; the last argument is the tag.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder withPrefix(String prefix) {
        return new StringBuilder(prefix);
    }

    public static void log(String text, Object value, String tag) {
        SmartLog.i(tag, text + value);
    }

    /** Logs the builder's text followed by value. */
    public static void logAppended(StringBuilder builder, Object value, String tag) {
        // append changes the caller's builder, so a reused builder still carries this value.
        SmartLog.d(tag, builder.append(value).toString());
    }

    /** Logs a, b, c and d joined, under tag. */
    public static void logConcat(String a, Object b, String c, Object d, String tag) {
        SmartLog.e(tag, a + b + c + d);
    }

    public static void error(String text, Throwable throwable, String tag) {
        // Only the exception's message is logged, without its stack trace, and a null message
        // appears as null.
        SmartLog.e(tag, text + throwable.getMessage());
    }
}
