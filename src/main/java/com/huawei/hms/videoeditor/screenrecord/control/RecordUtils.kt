package com.huawei.hms.videoeditor.screenrecord.control

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import androidx.core.content.ContextCompat
import com.huawei.hms.videoeditor.event.HVEEventApplication

/**
 * Helpers of the record engine.
 */
object RecordUtils {
    fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Encoder sizes are whole 16-pixel blocks: each side is rounded down to a multiple of 16. */
    fun calculateEnCodeWH(width: Int, height: Int) = Point(width / 16 * 16, height / 16 * 16)

    fun saveRecordInfo(recordInfo: RecordInfo) = log(recordInfo)

    /** Reports an engine event to analytics. */
    fun log(event: Any) = HVEEventApplication.onEvent(event.javaClass.simpleName, event.toString())
}
