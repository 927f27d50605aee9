/*
 * Immutable holder for one recording's settings: frame rate, bit rate, screen size as a Point, and
 * dpi. Equality is by value across all four fields.
 */
package com.huawei.hms.videoeditor.screenrecord.control

import android.graphics.Point

class RecordProperties(
    val frameRate: Int,
    val bitRate: Int,
    val screenSize: Point,
    val dpi: Int
) {
    override fun toString(): String {
        return "RecordProperties(frameRate=$frameRate, bitRate=$bitRate, screenSize=$screenSize, dpi=$dpi)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordProperties) return false
        if (frameRate != other.frameRate) return false
        if (bitRate != other.bitRate) return false
        // Point compares x and y, so two different Point objects with the same dimensions count as
        // equal.
        if (screenSize != other.screenSize) return false
        if (dpi != other.dpi) return false
        return true
    }

    /**
     * Uses the same four fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = frameRate
        result = 31 * result + bitRate
        result = 31 * result + screenSize.hashCode()
        result = 31 * result + dpi
        return result
    }
}
