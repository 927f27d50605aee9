/*
 * Undoable swap of the media path of the asset at one index of a video lane, together with its
 * trim points and cut. The lane is held weakly, so apply, redo and undo each return false once the
 * lane has been collected. apply records the old path and trim before the swap and the resulting
 * cut after it. undo and redo then replay the swap in each direction through replaceAssetPathImpl
 * and put back a stored cut.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVECut;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import java.lang.ref.WeakReference;
import java.util.List;

public class ReplaceAssetPathAction extends Action {
    private WeakReference<HVEVideoLane> laneRef;
    private String newPath;
    private int index;
    private boolean keepCut;

    private long oldTrimIn;
    private long oldTrimOut;
    private long newTrimIn;
    private long newTrimOut;

    private HVECut oldCut;
    private HVECut newCut;
    private String oldPath;

    public ReplaceAssetPathAction(HVEVideoLane lane, String newPath, int index, boolean keepCut) {
        super(ActionType.REPLACE_ASSET, lane.getEditorReference());
        this.laneRef = new WeakReference<>(lane);
        this.newPath = newPath;
        this.index = index;
        this.keepCut = keepCut;
    }

    /**
     * Only this constructor sets new trim points and records the asset's cut before the change.
     * With the four-argument constructor the trim points stay 0 and newCut stays null.
     */
    public ReplaceAssetPathAction(HVEVideoLane lane, String newPath, int index, boolean keepCut, long newTrimIn, long newTrimOut) {
        super(ActionType.REPLACE_ASSET, lane.getEditorReference());
        this.laneRef = new WeakReference<>(lane);
        this.newPath = newPath;
        this.index = index;
        this.keepCut = keepCut;

        this.newTrimIn = newTrimIn;
        this.newTrimOut = newTrimOut;

        this.newCut = getCutAt(lane, index);
    }

    /**
     * Returns null for a null or empty asset list or for an asset that is not visible. A non-empty
     * list still needs the index in range, or List.get throws.
     */
    private HVECut getCutAt(HVEVideoLane lane, int index) {
        List<HVEAsset> assets = lane.getAssets();
        if (assets == null || assets.isEmpty()) {
            return null;
        }
        HVEAsset asset = assets.get(index);

        if (asset instanceof HVEVisibleAsset) {
            return ((HVEVisibleAsset)asset).getHVECut();
        }
        return null;
    }


    @Override
    public boolean tryMerge(Action action) {
        // Returns true for any action without taking any of its fields.
        return true;
    }

    @Override
    public boolean apply() {
        if (laneRef == null) {
            return false;
        }
        HVEVideoLane lane = laneRef.get();
        if (lane == null) {
            return false;
        }
        // The old path and trim are read before the swap, since replaceAssetPathImpl changes the
        // asset at this index.
        oldTrimIn = lane.getAssetByIndex(index).getTrimIn();
        oldTrimOut = lane.getAssetByIndex(index).getTrimOut();
        oldPath = lane.getAssetByIndex(index).getPath();
        boolean res = lane.replaceAssetPathImpl(newPath, index, keepCut, newTrimIn, newTrimOut);
        // Read after the swap, so oldCut holds the cut produced by the replacement, which redo
        // puts back.
        oldCut = getCutAt(lane, index);
        return res;
    }

    @Override
    public boolean redo() {
        if (laneRef == null) {
            return false;
        }
        HVEVideoLane lane = laneRef.get();
        if (lane == null) {
            return false;
        }

        boolean res = lane.replaceAssetPathImpl(newPath, index, keepCut, newTrimIn, newTrimOut);

        HVEAsset asset = lane.getAssetByIndex(index);
        if (asset instanceof HVEVisibleAsset) {
            ((HVEVisibleAsset)asset).setHVECutImpl(oldCut);
        }

        return res;
    }

    @Override
    public boolean undo() {
        if (laneRef == null) {
            return false;
        }
        HVEVideoLane lane = laneRef.get();
        if (lane == null) {
            return false;
        }
        // Swaps back to the old path and trim, then restores the cut captured by the six-argument
        // constructor, or null.
        boolean res = lane.replaceAssetPathImpl(oldPath, index, keepCut, oldTrimIn, oldTrimOut);

        HVEAsset asset = lane.getAssetByIndex(index);
        if (asset instanceof HVEVisibleAsset) {
            ((HVEVisibleAsset)asset).setHVECutImpl(newCut);
        }

        return res;
    }
}
