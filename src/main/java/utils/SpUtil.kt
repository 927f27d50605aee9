/*
 * Stores one boolean in a private preferences file; apply returns at once and writes to disk in
 * the background.
 */
package utils

import android.app.Activity
import android.content.Context

/** Writes the app's settings file "tqyt_config", which the screens read directly. */
object SpUtil {
    fun putBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences("tqyt_config", Activity.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
