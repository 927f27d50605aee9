/*
 * Holds named float parameters for one key frame, fills them by interpolating between two
 * neighbouring key frames or by copying one, and moves them to and from the store's draft object.
 */
package com.huawei.hms.videoeditor.sdk.keyframe;

import com.huawei.hms.videoeditor.sdk.DraftConvertible;
import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataKeyFrame;

import java.util.HashMap;
import java.util.Map;

/**
 * The float parameters of one effect (mask, filter, adjustment, chroma key) at a key frame.
 */
public class EffectKeyFrame extends HVEKeyFrame implements DraftConvertible<HVEDataKeyFrame.DataEffectKeyFrame> {
    private final Map<String, Float> floatValues = new HashMap<>();

    public EffectKeyFrame(long timeStamp) {
        super(timeStamp);
    }

    /**
     * Returns the map itself, so changes made through it reach this key frame.
     */
    public Map<String, Float> getFloatValues() {
        return floatValues;
    }

    public void setFloatValue(String key, float value) {
        floatValues.put(key, value);
    }

    /**
     * With both neighbours, each parameter of the earlier one is interpolated to the later one's
     * value (kept when the later one lacks it); with one neighbour its values are copied.
     */
    @Override
    public void updateFrom(HVEKeyFrame beforeKeyFrame, HVEKeyFrame afterKeyFrame) {
        EffectKeyFrame before = beforeKeyFrame instanceof EffectKeyFrame ? (EffectKeyFrame) beforeKeyFrame : null;
        EffectKeyFrame after = afterKeyFrame instanceof EffectKeyFrame ? (EffectKeyFrame) afterKeyFrame : null;
        if (before != null && after != null) {
            // Cleared first so that parameters this frame had but the earlier frame lacks do not
            // survive; names that only the later frame has are not taken.
            floatValues.clear();
            for (Map.Entry<String, Float> entry : before.floatValues.entrySet()) {
                Float end = after.floatValues.get(entry.getKey());
                // For neighbours at 0 and 1000 and this frame at 250, the inherited update
                // receives 250, 0 and 1000 with the earlier and later values of the same
                // parameter.
                floatValues.put(entry.getKey(), end == null ? entry.getValue()
                        : update(timeStamp, before.timeStamp, after.timeStamp, entry.getValue(), end));
            }
        } else if (before != null || after != null) {
            floatValues.clear();
            floatValues.putAll(before != null ? before.floatValues : after.floatValues);
        }
    }

    @Override
    public void copyFrom(HVEKeyFrame source) {
        super.copyFrom(source);
        // A source of another key frame type copies only what the base copyFrom copies, and the
        // parameters stay unchanged.
        if (source instanceof EffectKeyFrame) {
            floatValues.clear();
            floatValues.putAll(((EffectKeyFrame) source).floatValues);
        }
    }

    @Override
    public HVEDataKeyFrame.DataEffectKeyFrame convertToDraft() {
        HVEDataKeyFrame.DataEffectKeyFrame data = new HVEDataKeyFrame.DataEffectKeyFrame();
        data.setTimeStamp(timeStamp);
        // A copy is handed over, so later edits to this key frame do not change the draft.
        data.setFloatValues(new HashMap<>(floatValues));
        return data;
    }

    @Override
    public void loadFromDraft(HVEDataKeyFrame.DataEffectKeyFrame data) {
        timeStamp = data.getTimeStamp();
        floatValues.clear();
        // A draft without the map leaves the key frame with no parameters at all.
        if (data.getFloatValues() != null) {
            floatValues.putAll(data.getFloatValues());
        }
    }
}
