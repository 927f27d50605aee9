/*
 * Undoable insertion of a visible asset into a video lane at a given start time, passing the
 * asset's own duration as the length. apply inserts the instance it was given, and undo finds the
 * asset to remove through its current index rather than a stored one.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

public class AddVisibleAssetAction extends Action {
    private HVEVideoLane lane;
    private HVEVisibleAsset asset;
    private long startTime;

    public AddVisibleAssetAction(HVEVideoLane lane, HVEVisibleAsset asset, long startTime) {
        super(ActionType.ADD_VIDEO, lane.getEditorReference());
        this.lane = lane;
        this.asset = asset;
        this.startTime = startTime;
    }

    @Override
    public boolean apply() {
        return lane.addAssetImpl(asset, startTime, asset.getDuration());
    }

    @Override
    public boolean redo() {
        // Redo inserts a copy, which undo then removes.
        asset = (HVEVisibleAsset) asset.copy();
        return lane.addAssetImpl(asset, startTime, asset.getDuration());
    }

    @Override
    public boolean undo() {
        // The main lane is never emptied: when it holds a single asset, undo returns false and
        // leaves that asset in place.
        if (lane.isMainLane() && (lane.getAssets().size() == 1)) {
            return false;
        }
        return lane.removeAssetImpl(asset.getIndex());
    }

    @Override
    public boolean tryMerge(Action action) {
        // Takes none of another action's state, so it never reports a merge.
        return false;
    }
}
