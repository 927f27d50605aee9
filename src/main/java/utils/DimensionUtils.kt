/*
 * Converts dp to pixels; adding 0.5 before truncating rounds, so 10 dp at density 2.75 gives 28.
 */
package utils

import android.content.Context

object DimensionUtils {
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    fun dpToPx(context: Context, dp: Float): Int = dp2px(context, dp)
}
