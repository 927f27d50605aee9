package com.huawei.hms.videoeditor.screenrecord.control

import android.content.Context

object DisplayUtils {
    /** The screen's aspect ratio, long side over short side (2400x1080 gives 2.22). */
    fun getScale(context: Context): Float {
        val metrics = context.resources.displayMetrics
        return maxOf(metrics.widthPixels, metrics.heightPixels).toFloat() / minOf(metrics.widthPixels, metrics.heightPixels)
    }
}
