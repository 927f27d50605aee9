/*
 * Removes one transition effect from a video lane by index as an undoable action. apply saves the
 * effect's duration, "from" value and options in a TransitionState, then removes it. undo binds a
 * new transition from those saved values, and redo removes at the same index again. apply must run
 * before undo, because state is set nowhere else.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

public class RemoveTransitionAction extends Action {

    /**
     * Position in the lane's transition list, used both to read the effect and to remove it.
     */
    private int index;
    private TransitionState state;
    private HVEVideoLane lane;

    public RemoveTransitionAction(HVEVideoLane lane, int id) {
        super(ActionType.DEL_TRANSITION, lane.getEditorReference());
        this.index = id;
        this.lane = lane;
    }

    @Override
    public boolean tryMerge(Action action) {
        // Takes none of another action's state, so it never reports a merge.
        return false;
    }

    @Override
    public boolean apply() {

        HVEEffect effect = lane.getTransitionEffects().get(index);
        state = new TransitionState();
        state.duration = effect.getDuration();
        state.fromValue = effect.getIntVal("from");
        state.options = effect.getOptions();

        return lane.removeTransitionEffectImpl(index);
    }

    @Override
    public boolean redo() {
        return lane.removeTransitionEffectImpl(index);
    }

    @Override
    public boolean undo() {

        // Rebuilds the transition from the saved values only; success means the bind returned a
        // non-null effect.
        return lane.bindTransitionEffectImpl(state.options, state.fromValue, state.duration) != null;
    }

    public static class TransitionState {

        public HVEEffect.Options options;
        public int fromValue;
        public long duration;
    }
}
