/*
 * Contract for an object carrying key frames: public add, remove, select and list calls, plus
 * hooks to reach its KeyFrameHolder, create a frame at a timestamp, save current state into a
 * frame and restore state at a time from the frames before and after it.
 */
package com.huawei.hms.videoeditor.sdk.keyframe;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.util.List;

public interface HVEKeyFrameAbility {
    @KeepOriginal
    boolean addKeyFrame();

    @KeepOriginal
    boolean removeKeyFrame();

    @KeepOriginal
    void selectKeyFrame(int index);

    @KeepOriginal
    int getSelectedKeyFrame();

    @KeepOriginal
    List<Long> getAllKeyFrameTimestamp();

    void onTravelKeyFrame(HVEKeyFrame keyFrame, int tag);

    KeyFrameHolder getKeyFrameHolder();

    void saveToKeyFrame(HVEKeyFrame keyFrame);

    void restoreFromKeyFrame(long time, HVEKeyFrame beforeKeyFrame, HVEKeyFrame afterKeyFrame);

    HVEKeyFrame createKeyFrame(long timeStamp);
}
