/*
 * Turns app files into content URIs under the package's FileProvider authority, and turns file or
 * media URIs back into file paths.
 */
package utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/** Content URIs for the app's files through its FileProvider ("<package>.fileprovider"). */
object FileProviderUtil {
    /**
     * The authority must match the provider the app declares, and the file must lie under its
     * configured paths, or FileProvider throws.
     */
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    fun getUri(context: Context, file: File?): Uri? = file?.let { getUriForFile(context, it) }
    fun getUri(context: Context, path: String?): Uri? = path?.let { getUriForFile(context, File(it)) }

    /** The file path behind a file: or media content: URI, or null. */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        // A null cursor or a result with no row gives null; use closes the cursor either way.
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }
}
