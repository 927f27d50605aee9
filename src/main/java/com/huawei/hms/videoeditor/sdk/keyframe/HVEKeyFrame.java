/*
 * Base key frame that holds a timeline timestamp and offers linear interpolation helpers in int,
 * long and float forms, which subclasses use in updateFrom to fill a frame lying between two
 * neighbors. The subclasses shown extend copyFrom, convertToDraft and loadFromDraft by calling
 * these base versions first and then adding their own fields.
 */
package com.huawei.hms.videoeditor.sdk.keyframe;

import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataKeyFrame;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

/**
 * key frame
 *
 */
@KeepOriginal
public abstract class HVEKeyFrame implements Cloneable {

    /**
     * INVALID_TIMESTAMP
     */
    public static final long INVALID_TIMESTAMP = -1;

    /**
     * timeStamp
     */
    public long timeStamp;

    /**
     * 插值公式
     */
    public static int update(long time, long begin, long end, int beginV, int endV) {
        // Equal timestamps would divide by zero below, so the start value is returned. Otherwise
        // the result is beginV + (endV - beginV) * (time - begin) / (end - begin), with no
        // clamping: update(150, 100, 200, 10, 30) gives 10 + 20 * 50 / 100 = 20.
        if (begin == end) {
            return beginV;
        } else {
            // The int difference times the long span is computed in long before the division, and
            // integer division truncates toward zero.
            return (int) ((beginV) + (endV - beginV) * (time - begin) / (end - begin));
        }
    }

    /**
     * 插值公式
     */
    public static long update(long time, long begin, long end, long beginV, long endV) {
        if (begin == end) {
            return beginV;
        } else {
            return beginV + (endV - beginV) * (time - begin) / (end - begin);
        }
    }

    /**
     * 插值公式
     */
    public static float update(long time, long begin, long end, float beginV, float endV) {
        if (begin == end) {
            return beginV;
        } else {
            // update(150, 100, 200, 0.5f, 1.0f) gives 0.5 * 50 / 100 + 0.5 = 0.75; the product is
            // formed in float before widening to double.
            return (float) ((double) ((endV - beginV) * (time - begin)) / (end - begin) + beginV);
        }
    }

    /**
     * HVEKeyFrame
     */
    public HVEKeyFrame(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * getTimeStamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * setTimeStamp
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * interpolate
     */
    public abstract void updateFrom(HVEKeyFrame beforeKeyFrame, HVEKeyFrame afterKeyFrame);

    /**
     * copyFrom
     */
    public void copyFrom(HVEKeyFrame source) {
        this.timeStamp = source.timeStamp;
    }

    public void convertToDraft(HVEDataKeyFrame dataKeyFrame) {
        // Subclasses call this first and then overwrite the type with their own.
        dataKeyFrame.setType(-1);
        dataKeyFrame.setTimeStamp(timeStamp);
    }

    public boolean loadFromDraft(HVEDataKeyFrame dataKeyFrame) {
        timeStamp = dataKeyFrame.getTimeStamp();
        // Base loading cannot fail; subclasses add their own checks on top.
        return true;
    }

    public enum KeyFrameType {
        /**
         * 人为设置关键帧
         */
        MANUAL,
        /**
         * 自动插值关键帧
         */
        AUTO
    }
}
