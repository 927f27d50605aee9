/*
 * Keeps a process-wide application Context in static fields and gives out its files-directory
 * path. When there is no context or no files directory, it returns a fallback path that can be set
 * instead.
 */
package com.huawei.hms.videoeditor.common.network.http.ability.util;

import android.content.Context;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

public final class AppContext {
    private static Context appContext;

    private static String fallbackPath = "";

    private static Context directBootContext;

    private static BootState bootState = BootState.INIT;

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Both the context and its files directory must be non-null before the real path is used;
     * otherwise the fallback value is returned.
     */
    public static String getFilesPath() {
        if (appContext != null && appContext.getFilesDir() != null) {
            return appContext.getFilesDir().getPath();
        } else {
            return fallbackPath;
        }
    }

    /**
     * Only DIRECT_BOOT gives true; INIT and READY both give false.
     */
    public static boolean isDirectBoot() {
        return BootState.DIRECT_BOOT == bootState;
    }

    @KeepOriginal
    public static Context getContext() {
        return appContext;
    }

    public static void setFallbackPath(String fallbackPath) {
        AppContext.fallbackPath = fallbackPath;
    }

    public static Context getDirectBootContext() {
        return directBootContext;
    }

    public enum BootState {
        INIT,
        DIRECT_BOOT,
        READY
    }
}
