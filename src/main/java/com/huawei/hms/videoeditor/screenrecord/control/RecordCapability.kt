/*
 * Describes the recording options on offer: an H.264 encoder constant, a fixed list of frame
 * rates, a list of resolution heights, and a Parcelable width-by-height Resolution type.
 * computeResolution turns a height and a scale factor into a Resolution, picking the width by the
 * rounding rule in its body.
 */
package com.huawei.hms.videoeditor.screenrecord.control

import android.media.MediaRecorder
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import kotlin.math.ceil
import kotlin.math.floor

class RecordCapability {
    val scale = 14.7f
    /**
     * Returned unchanged by getQuality. It is the MediaRecorder encoder id, not a bitrate or a
     * quality level.
     */
    private val quality: Int = MediaRecorder.VideoEncoder.H264
    private var frameRates =
        intArrayOf(24, 25, 30, 50, 60)
    var resolutions = intArrayOf(480, 720, 1080)

    init {
        val poolResolution = ArrayList<Int>()
        poolResolution.add(2)
        poolResolution.add(1)
        poolResolution.add(4)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            poolResolution.add(11)
        }

    }


    fun getQuality(): Int {
        return quality
    }

    fun getFrameRates(): IntArray {
        return frameRates
    }

    class Resolution(var width: Int, var height: Int) : Parcelable {

        override fun toString(): String {
            // Produces strings such as "1280x720".
            return String.format("%sx%s", width, height)
        }

        /**
         * Writes width before height. createFromParcel reads them back in the same order, so both
         * methods must change together.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(width)
            parcel.writeInt(height)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Resolution) return false
            if (width != other.width) return false
            if (height != other.height) return false
            return true
        }

        /**
         * Combines the same two fields that equals compares. For example, 1280x720 hashes to
         * 31*1280+720 = 40400.
         */
        override fun hashCode(): Int {
            var result = width
            result = 31 * result + height
            return result
        }

        companion object CREATOR : Parcelable.Creator<Resolution> {
            override fun createFromParcel(parcel: Parcel): Resolution {
                return Resolution(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Resolution?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun computeResolution(resolution: Int, scale: Float): Resolution {
        // Example: a height of 720 with scale 1.7777 gives 1279.94. Its ceiling, 1280, is even, so
        // the result is 1280x720. Had the ceiling been 1281, floor would have given 1280. The
        // height is always the value passed in.
        val width = resolution * scale
        // Prefer the rounded-up width when it is even, otherwise round down
        val result = if (ceil(width) % 2 == 0f) {
            ceil(width).toInt()
        } else {
            floor(width).toInt()
        }
        return Resolution(result, resolution)
    }
}
