/*
 * Writes an image into shared picture storage through MediaStore. On Android Q and later it
 * inserts a pending row with a relative path. On older versions it creates the public directory,
 * picks a free file name and records the absolute path. In both cases the decoded bitmap is then
 * compressed into the inserted URI and handed to MediaStoreHelper.markAsSaved.
 */
package app.tools.actions

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.yx.luping.ui.fragments.TabFragmentMoreTools
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream
import videosave.MediaStoreHelper

/**
 * Saves the image decoded from path into the shared images collection as fileName. A path that
 * does not decode, a failed mkdirs, insert or stream open is logged, then it returns.
 */
suspend fun saveFileCoroutine(
    path: String?,
    tools: TabFragmentMoreTools,
    fileName: String
) {
    val bitmap: Bitmap = BitmapFactory.decodeFile(path) ?: run {
        Log.e("ImageExt", "save: can't decode $path")
        return
    }
    val activity = tools.getHostActivity()
    val resolver = activity.contentResolver
    val values = ContentValues()
    val lower = fileName.lowercase()
    // Only four extensions set mime_type; for any other name the column stays unset, so for
    // example photo.bmp is inserted with no type.
    val mimeType = when {
        lower.endsWith(".png") -> "image/png"
        lower.endsWith(".jpg") || lower.endsWith(".jpeg") -> "image/jpeg"
        lower.endsWith(".webp") -> "image/webp"
        lower.endsWith(".gif") -> "image/gif"
        else -> null
    }
    if (mimeType != null) {
        values.put("mime_type", mimeType)
    }
    val now = System.currentTimeMillis()
    // MediaStore date columns are in seconds, so 12,345 ms is stored as 12.
    values.put("date_added", now / 1000)
    values.put("date_modified", now / 1000)
    val targetFile: File?
    val insertUri: Uri?
    var imageUri: Uri?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val relativePath = MediaStoreHelper.directory
        values.put("_display_name", fileName)
        values.put("relative_path", relativePath)
        // is_pending 1 keeps the row hidden from other apps while the image is still being
        // written.
        values.put("is_pending", 1)
        targetFile = null
        imageUri = MediaStore.Images.Media.getContentUri("external_primary")
        insertUri = resolver.insert(imageUri, values)
    } else {
        val storageDir = Environment.getExternalStoragePublicDirectory(MediaStoreHelper.directory)
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            Log.e("ImageExt", "save: error: can't create Pictures directory")
            targetFile = null
            imageUri = null
            insertUri = null
        } else {
            var file = File(storageDir, fileName)
            val namePart = file.name
            val nameWithoutExt = if (namePart.lastIndexOf(".") != -1) {
                namePart.substring(0, namePart.lastIndexOf("."))
            } else {
                namePart
            }
            val ext = file.name.substringAfterLast('.', "")
            // Append a counter to the name while an entry with that path already exists
            var i = 1
            while (MediaStoreHelper.queryUri(resolver, file.getAbsolutePath()) != null) {
                // For photo.png with taken paths, the candidates are photo(1).png, then
                // photo(2).png, and so on.
                file = File(storageDir, nameWithoutExt + "(" + i + ")." + ext)
                i++
            }
            values.put("_display_name", file.name)
            val filePath = file.absolutePath
            Log.v("ImageExt", "save file: $filePath")
            // Before Q, the row is tied to its file through the absolute path stored in _data.
            values.put("_data", filePath)
            imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            insertUri = resolver.insert(imageUri, values)
            targetFile = file
        }
    }
    // This is reached when insert returned null or the directory could not be made, and nothing
    // has been written yet.
    if (insertUri == null) {
        Log.w("ImageExt", "insert: error: uri == null")
        return
    }
    val outputStream: OutputStream? = try {
        resolver.openOutputStream(insertUri)
    } catch (e: FileNotFoundException) {
        Log.e("ImageExt", "save: open stream error: $e")
        null
    }
    if (outputStream != null) {
        outputStream.use {
            // Quality 75 applies only to lossy formats, and use closes the stream after
            // compressing and after markAsSaved has run.
            bitmap.compress(MediaStoreHelper.compressFormat(fileName), 75, it)
            MediaStoreHelper.markAsSaved(insertUri, activity, resolver, targetFile)
        }
    }
}
