package app.config

import android.os.Environment
import app.floatview.FloatViewManager
import java.io.File

/** App-wide state read by several parts. */
object AppConfig {
    @JvmField
    var initFlag = 0

    /** The one folder recordings are saved to and listed from: Movies/youxia on shared storage. */
    val recordDir: File
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "youxia")

    /** The record tab dims the main window at start exactly when the floating window is on. */
    val isMainWindowHidden: Boolean
        get() = FloatViewManager.floatWinEnabled
}
