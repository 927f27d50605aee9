/*
 * A speed edit for the history, with apply and undo as a pair. apply records every asset's start
 * and end on the lane, plus the target's old speed and curve, and then runs redo, which leaves the
 * actual change to the lane. undo never calls the lane's change method; it writes the saved values
 * back directly. This is why undo fails when apply has not run first. tryMerge folds a later edit
 * on the same slot into this one, so one undo covers both.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVESpeedCurveInfo;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;

import java.util.List;

/**
 * Changes the speed (or speed curve) of one asset of a lane; undo puts back its speed, its curve
 * and the time ranges of every asset on the lane.
 */
public class SpeedAction extends Action {
    private final HVELane lane;
    private final int index;
    private float speed;
    private HVESpeedCurveInfo curve;
    private long[] ranges;
    private float oldSpeed;
    private HVESpeedCurveInfo oldCurve;

    public SpeedAction(HVELane lane, int index, float speed, HVESpeedCurveInfo curve) {
        // An audio lane always gets the audio type, even when a curve is passed. On other lanes, a
        // null curve means a plain speed change and a non-null curve means a curve change.
        super(lane instanceof HVEAudioLane ? ActionType.CHANGE_AUDIO_SPEED
                : curve == null ? ActionType.CHANGE_VIDEO_SPEED : ActionType.CHANGE_VIDEO_CURVE_SPEED,
                lane.getEditorReference());
        this.lane = lane;
        this.index = index;
        this.speed = speed;
        this.curve = curve;
    }

    @Override
    public boolean apply() {
        HVEAsset asset = lane.getAssetByIndex(index);
        if (asset == null) {
            return false;
        }
        List<HVEAsset> assets = lane.getAssets();
        // The array is flat, with two entries per asset. With three assets, entries 0 and 1 hold
        // the first asset's start and end, and entries 4 and 5 hold the third's. Every asset is
        // saved because undo resets all of their ranges, not only the target's.
        ranges = new long[assets.size() * 2];
        for (int i = 0; i < assets.size(); i++) {
            ranges[2 * i] = assets.get(i).getStartTime();
            ranges[2 * i + 1] = assets.get(i).getEndTime();
        }
        oldSpeed = asset.getSpeed();
        // Only video assets carry a curve. For any other asset oldCurve stays null, and undo does
        // not touch the curve.
        oldCurve = asset instanceof HVEVideoAsset ? ((HVEVideoAsset) asset).getCurveInfo() : null;
        return redo();
    }

    @Override
    public boolean redo() {
        return lane.changeAssetSpeedImpl(index, speed, curve);
    }

    @Override
    public boolean undo() {
        HVEAsset asset = lane.getAssetByIndex(index);
        List<HVEAsset> assets = lane.getAssets();
        // Fails if apply never ran, or if the lane now has a different number of assets. In that
        // case the saved pairs would no longer line up with the assets by position.
        if (asset == null || ranges == null || ranges.length != assets.size() * 2) {
            return false;
        }
        for (int i = 0; i < assets.size(); i++) {
            assets.get(i).setTimeRange(ranges[2 * i], ranges[2 * i + 1]);
        }
        asset.setSpeed(oldSpeed);
        if (asset instanceof HVEVideoAsset) {
            ((HVEVideoAsset) asset).setCurveInfo(oldCurve);
        }
        return true;
    }

    /**
     * Merging needs the same lane instance and the same index. The action types are not compared,
     * and this action keeps its own saved values.
     */
    @Override
    public boolean tryMerge(Action action) {
        // the later speed replaces this one's; undo still returns to the state before both
        if (action instanceof SpeedAction && ((SpeedAction) action).lane == lane && ((SpeedAction) action).index == index) {
            speed = ((SpeedAction) action).speed;
            curve = ((SpeedAction) action).curve;
            return true;
        }
        return false;
    }
}
