/*
 * Starts activities and services by class with optional extras, stops services, and shares a file
 * through the system chooser.
 */
package utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.File

object IntentUtil {
    fun startActivity(context: Context, cls: Class<*>, extras: Bundle?) {
        val intent = Intent(context, cls)
        // Null extras leave the intent without any.
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    fun startService(context: Context, cls: Class<*>, extras: Bundle?) {
        val intent = Intent(context, cls)
        extras?.let { intent.putExtras(it) }
        context.startService(intent)
    }

    fun stopService(context: Context, cls: Class<*>) = context.stopService(Intent(context, cls))

    /** Offers the file to the apps that take [mimeType]; a null file does nothing. */
    fun shareFile(context: Context, file: File?, mimeType: String) {
        if (file == null) return
        // The file goes out as a FileProvider content URI, with read permission granted so the
        // receiving app can open it.
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, FileProviderUtil.getUriForFile(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK lets a non-Activity context start the chooser.
        context.startActivity(Intent.createChooser(intent, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
