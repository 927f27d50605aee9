package app.util

import android.util.Log

/** The app's log tag. */
object Constants {
    const val DEFAULT = "luping"
}

/** Logs this text under the app's tag. */
fun String.log() = Log.d(Constants.DEFAULT, this)
