/*
 * Keeps small files for an analytics component: a per-tag cache file in the app's private files
 * directory, a recursive directory delete, and base URIs loaded from a bundled JSON asset. The
 * cache file can be read back as a UTF-8 string or deleted. Cache reads and deletes share one
 * static lock, so a delete cannot interleave with a read. readCachedInfo, deleteComponentFile and
 * loadPreBaseUris report failure through null, false or an empty list rather than exceptions.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.content.Context;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpAccessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HianalyticsStorage {
    private static final Object lock = new Object();

    // Returns false for anything that is not a directory; an empty directory is deleted too
    private static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists() || !fileOrDirectory.isDirectory()) {
            return false;
        }
        File[] files = fileOrDirectory.listFiles();
        if (null == files) {
            return false;
        }
        // Failed file deletes are only logged, and results from subdirectories are ignored.
        // Anything left behind makes the final delete of this directory fail, which is how the
        // caller learns of it.
        for (File file : files) {
            if (file.isFile()) {
                if (!file.delete()) {
                    AnalyticsLog.i("StorageUtil", "delete file failed : " + file.getName());
                }
            } else if (file.isDirectory()) {
                deleteRecursively(file);
            }
        }
        return fileOrDirectory.delete();
    }

    public static void deleteFile(File file) {
        HttpAccessor.deleteFile(file);
    }

    /**
     * Returns false when path is not a directory. It also returns false when anything inside could
     * not be removed.
     */
    public static boolean deleteComponentFile(String path) {
        AnalyticsLog.i("FileUtil", "deleteComponentFile");
        File rootFile = new File(path);
        return deleteRecursively(rootFile);
    }

    /**
     * Builds the per-tag name; for example, logTag "event" in package "pkg" gives
     * "hianalytics_event_pkg". readCachedInfo and deleteCachedFile must build the same name to
     * reach the same file.
     */
    private static String cachedFileName(Context context, String logTag) {
        return "hianalytics_" + logTag + "_" + context.getPackageName();
    }

    public static void deleteCachedFile(Context context, String logTag) {
        synchronized (lock) {
            context.deleteFile(cachedFileName(context, logTag));
        }
    }

    /**
     * Returns the cache file as a UTF-8 string. It returns null when the file is missing, longer
     * than 5242880 bytes, empty or unreadable. The existence and size checks run before the lock
     * is taken.
     */
    public static String readCachedInfo(Context context, String logTag) {
        String cachedFileName = cachedFileName(context, logTag);
        File baseDirectory = context.getFilesDir();
        File cacheFile = new File(baseDirectory, cachedFileName);
        boolean fileOk = true;

        if (!cacheFile.exists()) {
            AnalyticsLog.i("HianalyticsSDK", "cached file not found");
            fileOk = false;
        } else {
            long fileLen = cacheFile.length();
            if (fileLen > 5242880) {
                AnalyticsLog.e("HianalyticsSDK", "v1 cached file size overlarge - file len: %d limitedSize: %d", fileLen, 5242880L);
                fileOk = false;
            }
        }
        if (!fileOk) {
            return null;
        }
        synchronized (lock) {
            FileInputStream fis = null;
            try {
                ByteArrayBuffer byteBuffer = new ByteArrayBuffer(2048);
                fis = context.openFileInput(cachedFileName(context, logTag));
                byte[] buf = new byte[2048];
                int len;
                // Reads in 2048-byte chunks; passing len keeps only the bytes actually read from a
                // short last chunk.
                while ((len = fis.read(buf)) != -1) {
                    byteBuffer.append(buf, len);
                }
                if (byteBuffer.size() != 0) {
                    byte[] data = byteBuffer.toByteArray();
                    return new String(data, "UTF-8");
                }
            } catch (FileNotFoundException e) {
                AnalyticsLog.w("StorageUtil", "getInfoFromFile(): is not found file");
            } catch (IOException e) {
                AnalyticsLog.w("StorageUtil", "getInfoFromFile(): IOException");
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        AnalyticsLog.w("StorageUtil", "IOException happened when getInfoFromFile's FileOutputStream close");
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the valid entries of the base_uri array in the bundled hianalytics_config asset, in
     * their original order. A null context, any exception, or an array with 0 or more than 13
     * entries gives an empty list.
     */
    public static List<String> loadPreBaseUris(Context context) {
        ArrayList<String> baseUris;
        if (context == null) {
            return new ArrayList<>();
        }
        InputStream configStream = null;
        try {
            configStream = context.getResources().getAssets().open("hianalytics_config");
            String value = IoUtil.readAsString(configStream, 2048);
            JSONObject obj = new JSONObject(value);
            // org.json's getJSONArray throws when the key is missing or not an array, so that case
            // ends in the JSONException handler with an empty list.
            JSONArray info = obj.getJSONArray("base_uri");
            if (info == null) {
                AnalyticsLog.w("HianalyticsSDK", "not found base_uri");
                return new ArrayList<>();
            }

            int arrayLen = info.length();
            if (arrayLen == 0 || arrayLen > 13) {
                AnalyticsLog.w("HianalyticsSDK", "preBaseUri config is error,Number error of URI");
                baseUris = new ArrayList<>();
                return baseUris;
            }
            baseUris = new ArrayList<>();
            // Entries that fail UriUtil.isValidUri are dropped without a log, so three entries
            // with one invalid give a two-element list. optString returns "" for a null entry,
            // which is then checked like any other string.
            for (int i = 0; i < arrayLen; i++) {
                String preBaseUri = info.optString(i, "");
                if (UriUtil.isValidUri(preBaseUri)) {
                    baseUris.add(preBaseUri);
                }
            }
        } catch (IOException e) {
            AnalyticsLog.w("HianalyticsSDK", "read preBaseUri error,the file is corrupted");
            baseUris = new ArrayList<>();
        } catch (JSONException e) {
            AnalyticsLog.w("HianalyticsSDK", "preBaseUri config is no json");
            baseUris = new ArrayList<>();
        } catch (Exception e) {
            AnalyticsLog.w("HianalyticsSDK", "preBaseUri config other exception");
            baseUris = new ArrayList<>();
        } finally {
            IoUtil.closeQuietly(configStream);
        }
        return baseUris;
    }
}
