/*
 * Undoable history step that moves the asset at a given index from one lane to another, at a new
 * start time, through the timeline. It records the asset's old start time so undo can move the
 * asset back.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;

public class MoveAssetAction extends Action {

    private HVETimeLine timeline;

    private HVELane fromLane;

    private int fromIndex;

    private HVELane toLane;

    private long originalStartTime;

    private long startTime;

    public MoveAssetAction(HVETimeLine timeline, HVELane fromLane, int fromIndex, HVELane toLane, long startTime) {
        super(ActionType.MOVE_ASSET, timeline.getWeakEditor());
        this.timeline = timeline;
        this.fromLane = fromLane;
        this.fromIndex = fromIndex;
        this.toLane = toLane;
        this.startTime = startTime;
    }

    @Override
    public boolean apply() {

        HVEAsset asset = fromLane.getAssetByIndex(fromIndex);

        // Read before moveLaneAsset runs, so it reflects the asset's position before the move.
        originalStartTime = asset.getStartTime();

        return timeline.moveLaneAsset(fromLane, toLane, fromIndex, startTime);
    }

    @Override
    public boolean redo() {

        return timeline.moveLaneAsset(fromLane, toLane, fromIndex, startTime);
    }

    @Override
    public boolean undo() {
        // Undo finds the moved asset in toLane by its new start time. If several assets match, the
        // last one wins; if none match, -1 is passed as the index.
        int newIndex = -1;
        for (HVEAsset asset : toLane.getAssets()) {
            if (startTime == asset.getStartTime()) {
                newIndex = asset.getIndex();
            }
        }
        return timeline.moveLaneAsset(toLane, fromLane, newIndex, originalStartTime);
    }

    @Override
    public boolean tryMerge(Action action) {
        return true;
    }

}
