/*
 * create walks the given path depth first through find and stores the first file that is not a
 * description file. If the walk finds none, the given path is stored unchanged. getAssetPath only
 * returns that value, which is fixed when the object is made.
 */
package com.huawei.hms.videoeditor.sdk.v1;

import java.io.File;

/**
 * Reads an unpacked material folder: its asset is the first media file in it (name order,
 * sub-folders included), description files (.json, .txt) aside. A plain file is its own asset.
 */
public class AssetBeanAnalyer {
    private final String assetPath;

    private AssetBeanAnalyer(String assetPath) {
        this.assetPath = assetPath;
    }

    public static AssetBeanAnalyer create(String path) {
        File found = find(new File(path));
        return new AssetBeanAnalyer(found == null ? path : found.getPath());
    }

    private static File find(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a path that is not a readable folder, which
        // ends the recursion: that file counts unless its name ends in .json or .txt.
        if (children == null) {
            String name = file.getName();
            return name.endsWith(".json") || name.endsWith(".txt") ? null : file;
        }
        // Sorting by the File's natural (path name) order makes the pick repeatable, since
        // listFiles returns entries in no set order.
        java.util.Arrays.sort(children);
        for (File child : children) {
            File found = find(child);
            if (found != null) {
                return found;
            }
        }
        // An empty folder, or one holding only description files, yields null, and the caller
        // falls back to the path it was given.
        return null;
    }

    /** The asset file's path, or the folder itself when it holds none. */
    public String getAssetPath() {
        return assetPath;
    }
}
