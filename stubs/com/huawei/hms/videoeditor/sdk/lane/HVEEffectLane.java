// Stand-in for the engine's effect lane (com.huawei.hms.videoeditor.sdk.lane.HVEEffectLane): timed
// effects in start-time order.
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HVEEffectLane extends HVELane {
    private final List<HVEEffect> effects = new ArrayList<>();

    public HVEEffectLane(WeakReference<HuaweiVideoEditor> editorRef, int index) {
        super(editorRef, index);
    }

    @Override
    String type() { return "effect"; }

    public List<HVEEffect> getEffects() { return effects; }

    public HVEEffect getEffect(int i) { return i >= 0 && i < effects.size() ? effects.get(i) : null; }

    /** Inserts the effect at startTime, lasting length. */
    public boolean insertEffect(HVEEffect effect, long startTime, long length) {
        effect.setTimeRange(startTime, startTime + length);
        int i = 0;
        while (i < effects.size() && effects.get(i).getStartTime() <= startTime) {
            i++;
        }
        effects.add(i, effect);
        for (int k = 0; k < effects.size(); k++) {
            effects.get(k).setIndex(k);
        }
        return true;
    }

    public boolean removeEffectAt(int i) {
        if (i < 0 || i >= effects.size()) {
            return false;
        }
        effects.remove(i);
        for (int k = 0; k < effects.size(); k++) {
            effects.get(k).setIndex(k);
        }
        return true;
    }

    @Override
    public HuaweiVideoEditor.DraftLane toDraft() {
        HuaweiVideoEditor.DraftLane data = super.toDraft();
        data.effects = effects;
        return data;
    }

    @Override
    public void fromDraft(HuaweiVideoEditor.DraftLane data) {
        super.fromDraft(data);
        if (data.effects != null) {
            effects.addAll(data.effects);
        }
    }

    @Override
    public long getEndTime() {
        long end = super.getEndTime();
        for (HVEEffect effect : effects) {
            end = Math.max(end, effect.getEndTime());
        }
        return end;
    }
}
