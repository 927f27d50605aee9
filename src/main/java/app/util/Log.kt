package app.util

import android.util.Log

/** The app's log tag. */
object Constants {
    const val DEFAULT = "luping"
    @JvmField
    var initFlag = 0
}

/** Logs this text under the app's tag. */
fun String.log() = Log.d(Constants.DEFAULT, this)
