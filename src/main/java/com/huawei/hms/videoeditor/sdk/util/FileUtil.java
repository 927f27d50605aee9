/*
 * Turns a path string into a File, with no check that the file exists.
 */
package com.huawei.hms.videoeditor.sdk.util;

import android.text.TextUtils;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** The file at path, or null for an empty path. */
    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }
}
