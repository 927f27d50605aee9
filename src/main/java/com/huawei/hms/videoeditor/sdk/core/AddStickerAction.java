package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane;

public class AddStickerAction extends Action {
    private HVEStickerLane lane;
    private HVEAsset asset;
    private long startTime;
    private long endTime;

    public AddStickerAction(int type, HVEStickerLane lane, HVEAsset asset, long startTime, long endTime) {
        super(type, lane.getEditorReference());
        this.lane = lane;
        this.asset = asset;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean apply() {
        return lane.addAssetImpl(asset, startTime, endTime);
    }

    @Override
    public boolean redo() {
        // Redo adds a copy of the asset, not the original instance; undo then removes the copy.
        asset = asset.copy();
        return lane.addAssetImpl(asset, startTime, endTime);
    }

    @Override
    public boolean undo() {
        // Undo removes the added asset (the copy after a redo) at its current index.
        return lane.removeAssetImpl(asset.getIndex());
    }

    @Override
    public boolean tryMerge(Action action) {
        // Takes none of another action's state, so it never reports a merge.
        return false;
    }
}
