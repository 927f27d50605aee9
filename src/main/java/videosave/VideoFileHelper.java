/*
 * Creates a new video entry in the shared media store under the Movies directory and returns a
 * stream for writing its bytes. On Android 10 and later the entry is placed by relative path and
 * the system picks the file location. On older versions the method builds a path under
 * Movies/YXVIDEO itself, gives the name the mp4 mime type's extension, and records that path in
 * the entry. On both branches, null means the media store refused the insert.
 */
package videosave;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class VideoFileHelper {
    /**
     * The caller owns the returned stream; closing it also closes the underlying file descriptor.
     * A FileNotFoundException from openFileDescriptor propagates to the caller.
     */
    public static FileOutputStream createOutputStream(Activity activity, String fileName) throws FileNotFoundException {
        OutputStream outputStream;
        // Android 10 and later write through MediaStore with a relative path
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", "video/*");
            // Media store times are in seconds, so the millisecond clock is divided by 1000: 5500
            // ms gives 5.
            contentValues.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put("relative_path", Environment.DIRECTORY_MOVIES);
            }
            Uri insert = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (insert == null) {
                return null;
            }
            ParcelFileDescriptor openFileDescriptor = activity.getContentResolver().openFileDescriptor(insert, "w");
            outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(openFileDescriptor);
        } else {
            if (TextUtils.isEmpty(fileName)) {
                // An empty name falls back to the current time in milliseconds.
                fileName = String.valueOf(System.currentTimeMillis());
            }
            if (!TextUtils.isEmpty("video/*")) {
                String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType("video/mp4");
                // Everything from the first dot on is replaced: "clip.v2.mov" becomes "clip" plus
                // a dot and the extension the platform maps video/mp4 to.
                if (fileName.contains(".")) {
                    fileName = fileName.substring(0, fileName.indexOf(".")) + "." + extensionFromMimeType;
                } else {
                    fileName = fileName + "." + extensionFromMimeType;
                }
            }
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // Both Movies and its YXVIDEO subdirectory are created before the path is recorded in
            // the entry.
            if (!externalStoragePublicDirectory.exists()) {
                externalStoragePublicDirectory.mkdirs();
            }
            String path = externalStoragePublicDirectory.getAbsolutePath() + File.separator + "YXVIDEO";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Joins the directory and name with exactly one separator.
            if (path.endsWith(File.separator)) {
                path = path + fileName;
            } else {
                path = path + File.separator + fileName;
            }
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("_display_name", fileName);
            contentValues2.put("mime_type", "video/*");
            // The absolute path goes in _data, which places the file on these older versions.
            contentValues2.put("_data", path);
            contentValues2.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
            Uri insert2 = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues2);
            if (insert2 == null) {
                return null;
            }
            ParcelFileDescriptor openFileDescriptor2 = activity.getContentResolver().openFileDescriptor(insert2, "w");
            outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(openFileDescriptor2);
        }
        // AutoCloseOutputStream is a FileOutputStream subclass, so the cast holds on both
        // branches.
        return (FileOutputStream) outputStream;
    }
}
