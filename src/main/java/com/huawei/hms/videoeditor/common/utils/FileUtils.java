/*
 * Static helpers for the local file system and app assets: existence and emptiness checks, copy,
 * rename, recursive delete and size, small UTF-8 reads and writes, and MIME lookup by extension.
 * Each method opens and closes its own streams or channels. Many catch I/O and security errors,
 * log them, and report failure through a false, empty or null result instead of throwing. copyFile
 * judges success with isFileExists, isFolderEmpty builds on isDirectoryExists, and mimeType builds
 * on extension. deleteFile(File) and getFolderSize recurse through directory trees, and the class
 * keeps no state besides its log tag.
 */
package com.huawei.hms.videoeditor.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.huawei.hms.videoeditor.common.network.http.ability.util.AppContext;
import com.huawei.hms.videoeditor.common.network.http.ability.util.array.ArrayUtils;
import com.huawei.hms.videoeditor.sdk.core.IoUtil;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.util.Locale;

@KeepOriginal
public final class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Private, so the class cannot be instantiated and is used only through its static methods.
     */
    private FileUtils() {

    }

    public static void appendToFile(File file, String str) {
        Writer writer = null;
        try {
            // Append mode keeps any existing content and adds str at the end; a missing file is
            // created. On failure the error is only logged and the caller gets no signal.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
            writer.write(str);
        } catch (IOException e) {
            SmartLog.e(TAG, e.getMessage());
        } finally {
            IoUtil.closeQuietly(writer);
        }
    }

    /**
     * The result comes only from isFileExists(desPath), so it reflects the destination's final
     * state rather than whether this call copied anything. For example, a zero-byte source copied
     * successfully gives false, and an existing non-empty destination gives true.
     */
    public static boolean copyFile(String srcPath, String desPath) {
        if (!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(desPath)) {
            File src = new File(srcPath);
            File des = new File(desPath);
            SmartLog.d(TAG, "copyFile:" + srcPath + " to " + desPath);
            if (!src.exists()) {
                SmartLog.w(TAG, "copyFile from File isnot exists!");
                return false;
            }
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(src).getChannel();
                // FileOutputStream creates des or truncates it to zero length before any bytes are
                // transferred.
                outChannel = new FileOutputStream(des).getChannel();
                outChannel.transferFrom(inChannel, 0, inChannel.size());
            } catch (FileNotFoundException e) {
                SmartLog.e(TAG, e.getMessage());
            } catch (IOException e) {
                SmartLog.e(TAG, e.getMessage());
            } finally {
                IoUtil.closeQuietly(inChannel);
                IoUtil.closeQuietly(outChannel);
            }
        }
        return isFileExists(desPath);
    }

    @KeepOriginal
    public static void createFile(Context context, String filePath, String fileName) {
        try {
            // Only the privacy directory under filePath is created here. fileName is resolved on
            // its own, not inside dir, so it must hold the full path of the file to create.
            File dir = new File(filePath + File.separator + "privacy");
            makeSureFullDirExist(dir);
            File file = new File(fileName);
            // An existing file is left untouched; if createNewFile returns false, only a warning
            // is logged.
            if (!file.exists() && !file.createNewFile()) {
                SmartLog.w(TAG, "Create file failed");
            }
        } catch (Exception e) {
            SmartLog.e(TAG, e.toString());
        }
    }

    @KeepOriginal
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        boolean deleted = file.delete();
        if (!deleted) {
            SmartLog.w(TAG, "delete file failed");
        }
        return deleted;
    }

    public static boolean deleteFileInDataFileDir(String fileName) {
        // Context.deleteFile works only inside the app's private files directory, so fileName is a
        // bare name there rather than a path.
        return AppContext.getContext().deleteFile(fileName);
    }

    public static String extension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The dot must come after the last slash and must not be the final character. For
        // "/dir/clip.mp4", lastSlash is 4, lastDot is 9 and the length is 13, giving "mp4". For
        // "/a.b/c", lastDot 2 is below lastSlash 4, giving "".
        int lastSlash = path.lastIndexOf("/");
        int lastDot = path.lastIndexOf(".");
        if (lastDot >= lastSlash && lastDot < path.length() - 1) {
            return StringUtils.cutString(path, lastDot + 1, path.length());
        }
        return "";
    }

    public static String getCanonicalPath(File file) {
        // A null file gives null, while a failed lookup gives "", so callers can tell the two
        // cases apart.
        if (file == null) {
            return null;
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            SmartLog.w(TAG, "CanonicalPath is not avaliable.");
            return "";
        }
    }

    /**
     * Sums file lengths through every nested directory. A plain file passed as folder yields 0,
     * because listFiles returns null for it. A SecurityException ends the walk at that level and
     * returns the sum gathered so far.
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        if (folder == null || !folder.exists()) {
            return 0;
        }
        try {
            File[] fileList = folder.listFiles();

            if (fileList != null && fileList.length > 0) {
                for (File file : fileList) {
                    if (file.isDirectory()) {
                        size += getFolderSize(file);
                    } else {
                        size += file.length();
                    }
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "get CacheData failed.");
        }
        return size;
    }

    @KeepOriginal
    public static String getJsonFromFile(Context context, String jsonFileName) {
        StringBuilder sbContent = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open(jsonFileName), "UTF-8");
            br = new BufferedReader(inputStreamReader);
            String strLine;
            while ((strLine = br.readLine()) != null) {
                sbContent.append(strLine);
            }
        } catch (IOException e) {
            SmartLog.e(TAG, "assets read exception", e);
            sbContent.delete(0, sbContent.length());
        } finally {
            IoUtil.closeQuietly(br);
            IoUtil.closeQuietly(inputStreamReader);
        }
        return sbContent.toString().trim();
    }

    @KeepOriginal
    public static boolean isAssetsFileExists(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        try {
            // Lists only the top level of the assets, so a name inside an asset subfolder never
            // matches. fileName is trimmed before comparison, but the asset names are not.
            String[] list = assets.list("");
            for (String assetsName : list) {
                if (assetsName.equals(fileName.trim())) {
                    SmartLog.w(TAG, "presence");
                    return true;
                }
            }
            SmartLog.w(TAG, "does not exist");
            return false;
        } catch (IOException e) {
            SmartLog.e(TAG, e.toString());
            return false;
        }
    }

    public static boolean isDirectoryExists(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        try {
            File dirFile = new File(dirPath);
            if (dirFile.exists() && dirFile.isDirectory()) {
                return true;
            }
            return false;
        } catch (SecurityException e) {
            SmartLog.e(TAG, "isDirectoryExists", e);

        } catch (Exception e) {
            SmartLog.e(TAG, "isDirectoryExists:", e);
        }
        return false;
    }

    @KeepOriginal
    public static boolean isExistFile(String path) {
        try {
            File imageFile = new File(path);
            if (!imageFile.exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File imgFile = new File(path);
            // Stricter than isExistFile: the path must be a regular file of at least one byte.
            if (imgFile.exists() && imgFile.isFile() && imgFile.length() > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            SmartLog.e(TAG, "isFileExists:", e);
        }
        return false;
    }

    public static boolean isFolderEmpty(String path) {
        // A missing path, a path that is not a directory, and any error all count as empty.
        if (!isDirectoryExists(path)) {
            return true;
        }
        try {
            return ArrayUtils.isEmpty(new File(path).list());
        } catch (SecurityException e) {
            SmartLog.e(TAG, "isFolderEmpty", e);
            return true;
        } catch (Exception e) {
            SmartLog.e(TAG, "isFolderEmpty:", e);
        }
        return true;
    }

    @Deprecated
    public static boolean isFolderExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path);
            boolean flag = file.exists() && file.isDirectory();
            if (!flag) {
                return false;
            }
            String[] names = file.list();
            return names != null && names.length > 0;
        } catch (SecurityException e) {
            SmartLog.e(TAG, "isFolderExists", e);
        } catch (Exception e) {
            SmartLog.e(TAG, "isFolderExists:", e);
        }
        return false;
    }

    public static void makeSureFullDirExist(File dir) {
        // mkdirs also creates any missing parents. If dir already exists, even as a plain file,
        // nothing is done; a failed creation is only logged.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                SmartLog.w(TAG, "Create dir failed");
            }
        }
    }

    public static String mimeType(String path) {
        String fileExtension = extension(path);
        // The lookup uses Android's extension table; an unknown or empty extension falls back to
        // "*.*".
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        if (mimeType == null) {
            mimeType = "*.*";
        }
        return mimeType;
    }

    /**
     * For right-to-left locales, each match gets a U+200F right-to-left mark in front. regex is
     * used as a regular expression, so its special characters take effect.
     */
    public static String mirrorDirection(String text, String regex) {
        Locale locale = Locale.getDefault();
        if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
            return text.replaceAll(regex, "\u200f" + regex);
        }
        return text;
    }

    @KeepOriginal
    public static String readJsonFromFile(String filePath) {
        String result = null;
        BufferedReader br = null;
        InputStreamReader inputStreamReader = null;

        File file = new File(filePath);
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            br = new BufferedReader(inputStreamReader);
            result = br.readLine();
        } catch (IOException e) {
            SmartLog.e(TAG, e.toString());
        } finally {
            IoUtil.closeQuietly(inputStreamReader);
            IoUtil.closeQuietly(br);
        }
        return result;
    }

    @KeepOriginal
    public static boolean renameFile(String desPath, String srcPath) {
        if (TextUtils.isEmpty(desPath) || TextUtils.isEmpty(srcPath)) {
            return false;
        }
        File srcFile = new File(srcPath);
        SmartLog.d(TAG, "renameFile:" + srcPath + " to " + desPath);
        File destFile = new File(desPath);
        return srcFile.renameTo(destFile);
    }

    @KeepOriginal
    public static boolean deleteFile(File f) {
        if (f == null || !f.exists()) {
            return true;
        }
        if (f.isFile()) {
            boolean deleted = f.delete();
            if (!deleted) {
                SmartLog.w(TAG, "delete file failed");
            }
            return deleted;
        }
        File[] allFiles = f.listFiles();
        if (allFiles != null && allFiles.length > 0) {
            for (File file : allFiles) {
                deleteFile(file);
            }
        }
        return f.delete();
    }

    @KeepOriginal
    public static void writeToFile(String value, String filePath) {
        FileOutputStream outputStream = null;
        File file = new File(filePath);
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(value.getBytes("UTF-8"));
            outputStream.flush();
        } catch (Exception e) {
            SmartLog.e(TAG, e.toString());
        } finally {
            IoUtil.closeQuietly(outputStream);
        }
    }
}
