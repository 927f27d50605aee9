/*
 * Helps save pictures to the shared album. It finds an existing MediaStore row by file path, picks
 * a compress format from the file name, and publishes a finished write. markAsSaved is the last
 * step, after the bytes are written, and takes whichever path suits the running Android version.
 */
package videosave;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/** The album's MediaStore rows for saved pictures: folder, lookup by path, format and publishing. */
public final class MediaStoreHelper {
    /** Pictures go to the shared Pictures folder (a relative path from Android 10 on). */
    public static final String directory = Environment.DIRECTORY_PICTURES;

    /** The row of the picture whose file is at path, or null when there is none. */
    public static Uri queryUri(ContentResolver resolver, String path) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = resolver.query(images, new String[] {MediaStore.Images.Media._ID},
            MediaStore.Images.Media.DATA + "=?", new String[] {path}, null)) {
            // The row URI is the images collection URI with the _ID appended; try-with-resources
            // closes the cursor either way.
            return c != null && c.moveToFirst() ? Uri.withAppendedPath(images, String.valueOf(c.getLong(0))) : null;
        }
    }

    public static Bitmap.CompressFormat compressFormat(String fileName) {
        // Matching ignores case, so "A.PNG" gives PNG; any other or missing extension gives JPEG.
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        return lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
    }

    /** Makes the written picture visible: clears is_pending (Android 10+) or scans the file. */
    public static void markAsSaved(Uri uri, Context context, ContentResolver resolver, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            // Clearing the pending flag is what lets other apps see the row.
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        } else if (file != null) {
            // Below Android 10 the uri is not used, and a null file leaves nothing to do.
            MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null, null);
        }
    }
}
