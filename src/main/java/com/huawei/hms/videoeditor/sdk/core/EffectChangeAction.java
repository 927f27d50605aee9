package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVEEffectLane;

public class EffectChangeAction extends Action {

    private HVEEffect originalEffect;
    private HVEEffect newEffect;
    private HVEEffectLane effectLane;
    private int effectIndex;
    private long startTime;
    private long endTime;


    public EffectChangeAction(HVEEffectLane hveEffectLane, int index, HVEEffect hveEffect, long startTime, long endTime) {
        super(ActionType.REPLACE_EFFECT, hveEffectLane.getEditorReference());
        effectLane = hveEffectLane;
        effectIndex = index;
        // The effect is captured at construction time, before apply replaces it, so undo can
        // restore it.
        originalEffect = hveEffectLane.getEffect(index);
        newEffect = hveEffect;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean apply() {
        HVEEffect effect = effectLane.getEffect(effectIndex);
        // The replacement takes over the current effect's scope, either global or its affect
        // index. If no effect exists at the index, the replacement keeps its own settings.
        if (effect != null) {
            if (effect.isGlobalAffect()) {
                newEffect.setGlobalAffect(effect.isGlobalAffect());
            } else {
                newEffect.setAffectIndex(effect.getAffectIndex());
            }
        }

        // Because of short-circuiting, the insert is skipped when the removal fails. The third
        // argument is a length, as in redo and undo.
        return effectLane.removeEffectAt(effectIndex) && effectLane.insertEffect(newEffect, startTime, endTime - startTime);
    }

    @Override
    public boolean redo() {
        HVEEffect originalCopy = newEffect.copy();
        // Undo then removes this copy, the effect now on the lane.
        newEffect = originalCopy;
        long start = originalCopy.getStartTime();
        long end = originalCopy.getEndTime();
        // Inserts a copy, not the stored instance. The third argument is a length: start 1000 and
        // end 3000 give 2000.
        return effectLane.removeEffectAt(effectIndex) && effectLane.insertEffect(originalCopy, start, end - start);
    }

    @Override
    public boolean undo() {
        HVEEffect originalCopy = originalEffect.copy();
        long start = originalCopy.getStartTime();
        long end = originalCopy.getEndTime();
        // Removes at the replacement's current index rather than at effectIndex.
        return effectLane.removeEffectAt(newEffect.getIndex()) && effectLane.insertEffect(originalCopy, start, end - start);
    }

    @Override
    public boolean tryMerge(Action action) {
        // Takes none of another action's state, so it never reports a merge.
        return false;
    }
}
