package app.util

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri

/** Logs each path the media scanner has added to the media store. */
class ScanCompletedListener(private val context: Context) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        "scanned $path -> $uri".log()
    }
}
