/*
 * Key frame for a video clip that adds a volume to the visible-asset state inherited from
 * HVEVisibleAssetKeyFrame. Interpolation, copying and draft conversion each run the parent's
 * version first and then handle volume. In a draft the frame is stored under type 1002, with a
 * DataVideoAssetKeyFrame that nests the parent's visible-asset data next to the volume.
 */
package com.huawei.hms.videoeditor.sdk.keyframe;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataKeyFrame;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;

/**
 * video asset key frame
 *
 */
@KeepOriginal
public class HVEVideoAssetKeyFrame extends HVEVisibleAssetKeyFrame {
    /**
     * TAG
     */
    private static final String TAG = "HVEVideoAssetKeyFrame";

    /**
     * HVEVideoAssetKeyFrame
     */
    public HVEVideoAssetKeyFrame(long timeStamp, WeakReference<HuaweiVideoEditor> editor) {
        super(timeStamp, editor);
    }

    /**
     * volume
     */
    private float volume;

    /**
     * getVolume
     */
    public float getVolume() {
        return volume;
    }

    /**
     * setVolume
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * interpolate
     *
     * @param beforeKeyFrame beforeKeyFrame
     * @param afterKeyFrame afterKeyFrame
     */
    @Override
    public void updateFrom(HVEKeyFrame beforeKeyFrame, HVEKeyFrame afterKeyFrame) {
        // The parent returns early for INVALID_TIMESTAMP, but that does not stop this method, so
        // volume is still recomputed.
        super.updateFrom(beforeKeyFrame, afterKeyFrame);
        HVEVideoAssetKeyFrame before = null;
        if (beforeKeyFrame instanceof HVEVideoAssetKeyFrame) {
            before = (HVEVideoAssetKeyFrame) beforeKeyFrame;
        }
        HVEVideoAssetKeyFrame after = null;
        if (afterKeyFrame instanceof HVEVideoAssetKeyFrame) {
            after = (HVEVideoAssetKeyFrame) afterKeyFrame;
        }

        // With before at 0 holding volume 0.2 and after at 1000 holding 1.0, a frame at 250 gets
        // 0.2 + 0.8 * 250 / 1000 = 0.4. With one neighbor the volume is held at that neighbor's
        // value; with none it is left unchanged.
        if (before != null && after != null) {
            volume = update(timeStamp, before.getTimeStamp(), after.getTimeStamp(), before.volume, after.volume);
        } else if (before != null) {
            volume = before.volume;
        } else if (after != null) {
            volume = after.volume;
        } else {
            SmartLog.e(TAG, "interpolate failure");
        }
    }

    /**
     * copyFrom
     *
     * @param source HVEKeyFrame
     */
    @Override
    public void copyFrom(HVEKeyFrame source) {
        super.copyFrom(source);
        if (source instanceof HVEVideoAssetKeyFrame) {
            this.volume = ((HVEVideoAssetKeyFrame) source).volume;
        } else {
            // A source of another type has no volume, so this falls back to 1.0.
            this.volume = 1.0f;
            SmartLog.w(TAG, "copyFrom not completely, source keyframe isn't HVEVideoAssetKeyFrame");
        }
    }

    public void convertToDraft(HVEDataKeyFrame.DataVideoAssetKeyFrame dataVideoAssetKeyFrame) {
        // The nested visible-asset draft comes from the parent's no-argument convertToDraft, so
        // the video draft carries both parts.
        dataVideoAssetKeyFrame.setVisibleAssetKeyFrame(super.convertToDraft());
        dataVideoAssetKeyFrame.setVolume(volume);
    }

    public void loadFromDraft(HVEDataKeyFrame.DataVideoAssetKeyFrame dataVideoAssetKeyFrame) {
        super.loadFromDraft(dataVideoAssetKeyFrame.getVisibleAssetKeyFrame());
        volume = dataVideoAssetKeyFrame.getVolume();
    }

    @Override
    public void convertToDraft(HVEDataKeyFrame dataKeyFrame) {
        // The parent call records the timestamp and the visible-asset data and sets type 1001;
        // setting 1002 afterwards makes this type the stored one.
        super.convertToDraft(dataKeyFrame);
        dataKeyFrame.setType(1002);
        HVEDataKeyFrame.DataVideoAssetKeyFrame dataVideoAssetKeyFrame =
                new HVEDataKeyFrame.DataVideoAssetKeyFrame();
        convertToDraft(dataVideoAssetKeyFrame);
        dataKeyFrame.setVideoAssetKeyFrame(dataVideoAssetKeyFrame);
    }

    @Override
    public boolean loadFromDraft(HVEDataKeyFrame dataKeyFrame) {
        // Visual fields are read by the parent from the top-level visible-asset draft, not from
        // the copy nested in the video draft. Loading fails if either part is missing, though the
        // timestamp is already set by then.
        if (super.loadFromDraft(dataKeyFrame) && dataKeyFrame.getVideoAssetKeyFrame() != null) {
            volume = dataKeyFrame.getVideoAssetKeyFrame().getVolume();
            return true;
        }
        return false;
    }
}
