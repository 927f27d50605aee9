// Stand-in for the engine's effect (com.huawei.hms.videoeditor.sdk.effect.HVEEffect): a named
// effect with its time range and parameters; nothing is rendered.
package com.huawei.hms.videoeditor.sdk.effect;

import java.util.HashMap;
import java.util.Map;

public class HVEEffect {
    private final Options options;
    private final HVEEffectType effectType;
    private long startTime;
    private long endTime;
    private int index;
    private boolean globalAffect;
    private int affectIndex;
    private final Map<String, Integer> intValues = new HashMap<>();
    private final Map<String, Float> floatValues = new HashMap<>();
    private final Map<String, String> stringValues = new HashMap<>();
    private final Map<String, Boolean> booleanValues = new HashMap<>();

    public HVEEffect(Options options, HVEEffectType effectType) {
        this.options = options;
        this.effectType = effectType;
    }

    public HVEEffect copy() {
        HVEEffect copy = new HVEEffect(options, effectType);
        copy.setTimeRange(startTime, endTime);
        copy.globalAffect = globalAffect;
        copy.affectIndex = affectIndex;
        copy.intValues.putAll(intValues);
        copy.floatValues.putAll(floatValues);
        copy.stringValues.putAll(stringValues);
        copy.booleanValues.putAll(booleanValues);
        return copy;
    }

    public Options getOptions() { return options; }

    public HVEEffectType getEffectType() { return effectType; }

    public long getStartTime() { return startTime; }

    public long getEndTime() { return endTime; }

    public long getDuration() { return endTime - startTime; }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    public boolean isGlobalAffect() { return globalAffect; }

    public void setGlobalAffect(boolean globalAffect) { this.globalAffect = globalAffect; }

    public int getAffectIndex() { return affectIndex; }

    public void setAffectIndex(int affectIndex) { this.affectIndex = affectIndex; }

    public int getIntVal(String key) {
        Integer value = intValues.get(key);
        return value == null ? 0 : value;
    }

    public void setIntVal(String key, int value) { intValues.put(key, value); }

    public float getFloatVal(String key) {
        Float value = floatValues.get(key);
        return value == null ? 0f : value;
    }

    public void setFloatVal(String key, float value) { floatValues.put(key, value); }

    public String getStringVal(String key) { return stringValues.get(key); }

    public void setStringVal(String key, String value) { stringValues.put(key, value); }

    public boolean getBooleanVal(String key) { return Boolean.TRUE.equals(booleanValues.get(key)); }

    public void setBooleanVal(String key, boolean value) { booleanValues.put(key, value); }

    public static class Options {
        private final String effectName;
        private final String effectId;
        private final String effectPath;

        public Options(String effectName, String effectId, String effectPath) {
            this.effectName = effectName;
            this.effectId = effectId;
            this.effectPath = effectPath;
        }

        public String getEffectName() { return effectName; }

        public String getEffectId() { return effectId; }

        public String getEffectPath() { return effectPath; }
    }

    public enum HVEEffectType {
        NORMAL, FILTER, ADJUST, MASK, CHROMA_KEY, ANIMATION, TRANSITION
    }
}
