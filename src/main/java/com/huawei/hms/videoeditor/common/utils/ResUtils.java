package com.huawei.hms.videoeditor.common.utils;

import android.content.Context;
import android.content.res.Resources;

public final class ResUtils {
    private ResUtils() {
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }
}
