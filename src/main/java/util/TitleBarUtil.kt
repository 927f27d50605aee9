/*
 * Styles one Activity's status bar through ImmersionBar; the settings chained on the builder are
 * applied by the final init call.
 */
package util

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/** The pages' status bar: white, dark text, content kept below it. */
object TitleBarUtil {
    fun init(activity: Activity) {
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(android.R.color.white)
            .statusBarDarkFont(true).init()
    }
}
