package com.huawei.hms.videoeditor.ui.common.utils;

/**
 * String helpers of the editor UI.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
