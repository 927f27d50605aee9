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
        // Redo adds a copy of the asset, not the original instance.
        HVEAsset copy = asset.copy();
        return lane.addAssetImpl(copy, startTime, endTime);
    }

    @Override
    public boolean undo() {
        // Undo removes whatever sits at the index the stored asset reports.
        return lane.removeAssetImpl(asset.getIndex());
    }

    @Override
    public boolean tryMerge(Action action) {
        // Reports a merge for any action without taking any of its state.
        return true;
    }
}
