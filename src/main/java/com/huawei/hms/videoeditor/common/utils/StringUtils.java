package com.huawei.hms.videoeditor.common.utils;

import android.text.TextUtils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * The part of str from start to end, or "" when that range does not lie within str.
     */
    public static String cutString(String str, int start, int end) {
        if (str == null || start < 0 || end > str.length() || start > end) {
            return "";
        }
        return str.substring(start, end);
    }
}
