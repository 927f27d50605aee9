package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;

/** Moves an asset to another place in its lane's order; undo moves it back. */
public class MoveIndexAction extends Action {
    private final HVELane lane;
    private final int from;
    private final int to;

    public MoveIndexAction(HVELane lane, int from, int to) {
        super(ActionType.MOVE_ASSET_INDEX, lane.getEditorReference());
        this.lane = lane;
        this.from = from;
        this.to = to;
    }

    @Override
    public boolean apply() {
        return lane.moveAssetIndexImpl(from, to);
    }

    @Override
    public boolean redo() {
        return apply();
    }

    @Override
    public boolean undo() {
        return lane.moveAssetIndexImpl(to, from);
    }

    @Override
    public boolean tryMerge(Action action) {
        return false;
    }
}
