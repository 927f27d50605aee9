package com.huawei.hms.videoeditor.common.utils;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    private CloseUtils() {
    }

    /**
     * Closes closeable if it is not null; a failure to close is only logged.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            SmartLog.e("CloseUtils", "close failed: " + e.getMessage());
        }
    }
}
