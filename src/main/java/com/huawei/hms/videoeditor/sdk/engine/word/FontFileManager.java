/*
 * Resolves a font path. A path that names an existing file is returned unchanged; otherwise the
 * folder tree is searched depth-first by file extension.
 */
package com.huawei.hms.videoeditor.sdk.engine.word;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * Finds the font file of a font material: a downloaded material is a folder that holds the font
 * somewhere below it.
 */
public final class FontFileManager {
    private FontFileManager() {
    }

    /** The path itself when it names a file, the first .ttf/.otf/.ttc below a folder, else null. */
    public static String locateFontFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // A path to a file is returned whatever its extension. Only files found inside a folder
        // are checked by extension.
        if (file.isFile()) {
            return path;
        }
        file = find(file);
        return file == null ? null : file.getPath();
    }

    private static File find(File file) {
        if (file.isFile()) {
            // Lower-casing with the root locale lets upper-case extensions match under any device
            // locale.
            String name = file.getName().toLowerCase(Locale.ROOT);
            return name.endsWith(".ttf") || name.endsWith(".otf") || name.endsWith(".ttc") ? file : null;
        }
        File[] children = file.listFiles();
        // A missing path, or one that cannot be listed, yields null.
        if (children == null) {
            return null;
        }
        // listFiles has no fixed order, so among several font files the one returned is not
        // defined.
        for (File child : children) {
            File found = find(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
