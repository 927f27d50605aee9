// Stand-in for the engine's draft bean of a key frame
// (com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataKeyFrame), stored in draft.json.
package com.huawei.hms.videoeditor.sdk.store.file.bean.project;

import com.huawei.hms.videoeditor.sdk.bean.HVESize;

import java.util.HashMap;
import java.util.Map;

public class HVEDataKeyFrame {
    private int type;
    private long timeStamp;
    private DataVisibleAssetKeyFrame visibleAssetKeyFrame;
    private DataVideoAssetKeyFrame videoAssetKeyFrame;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public long getTimeStamp() { return timeStamp; }

    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }

    public DataVisibleAssetKeyFrame getVisibleAssetKeyFrame() { return visibleAssetKeyFrame; }

    public void setVisibleAssetKeyFrame(DataVisibleAssetKeyFrame data) { visibleAssetKeyFrame = data; }

    public DataVideoAssetKeyFrame getVideoAssetKeyFrame() { return videoAssetKeyFrame; }

    public void setVideoAssetKeyFrame(DataVideoAssetKeyFrame data) { videoAssetKeyFrame = data; }

    public static class DataVisibleAssetKeyFrame {
        private DataEditAbility editAbility;
        private float opacityValue;
        private DataEffectKeyFrame maskEffectKeyFrame;
        private DataEffectKeyFrame filterEffectKeyFrame;
        private DataEffectKeyFrame adjustEffectKeyFrame;
        private DataEffectKeyFrame chromaKeyEffectKeyFrame;
        private HVESize cutSize;

        public DataEditAbility getEditAbility() { return editAbility; }

        public void setEditAbility(DataEditAbility editAbility) { this.editAbility = editAbility; }

        public float getOpacityValue() { return opacityValue; }

        public void setOpacityValue(float opacityValue) { this.opacityValue = opacityValue; }

        public DataEffectKeyFrame getMaskEffectKeyFrame() { return maskEffectKeyFrame; }

        public void setMaskEffectKeyFrame(DataEffectKeyFrame data) { maskEffectKeyFrame = data; }

        public DataEffectKeyFrame getFilterEffectKeyFrame() { return filterEffectKeyFrame; }

        public void setFilterEffectKeyFrame(DataEffectKeyFrame data) { filterEffectKeyFrame = data; }

        public DataEffectKeyFrame getAdjustEffectKeyFrame() { return adjustEffectKeyFrame; }

        public void setAdjustEffectKeyFrame(DataEffectKeyFrame data) { adjustEffectKeyFrame = data; }

        public DataEffectKeyFrame getChromaKeyEffectKeyFrame() { return chromaKeyEffectKeyFrame; }

        public void setChromaKeyEffectKeyFrame(DataEffectKeyFrame data) { chromaKeyEffectKeyFrame = data; }

        public HVESize getCutSize() { return cutSize; }

        public void setCutSize(HVESize cutSize) { this.cutSize = cutSize; }
    }

    public static class DataVideoAssetKeyFrame {
        private DataVisibleAssetKeyFrame visibleAssetKeyFrame;
        private float volume;

        public DataVisibleAssetKeyFrame getVisibleAssetKeyFrame() { return visibleAssetKeyFrame; }

        public void setVisibleAssetKeyFrame(DataVisibleAssetKeyFrame data) { visibleAssetKeyFrame = data; }

        public float getVolume() { return volume; }

        public void setVolume(float volume) { this.volume = volume; }
    }

    public static class DataEffectKeyFrame {
        private long timeStamp;
        private Map<String, Float> floatValues = new HashMap<>();

        public long getTimeStamp() { return timeStamp; }

        public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }

        public Map<String, Float> getFloatValues() { return floatValues; }

        public void setFloatValues(Map<String, Float> floatValues) { this.floatValues = floatValues; }
    }

    public static class DataEditAbility {
        public float x;
        public float y;
        public float width;
        public float height;
        public float rotation;
    }
}
