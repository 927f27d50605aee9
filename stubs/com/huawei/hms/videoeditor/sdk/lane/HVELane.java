// Stand-in for the engine's lane (com.huawei.hms.videoeditor.sdk.lane.HVELane): an ordered list of
// assets on the timeline, indexed by start time.
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVESpeedCurveInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class HVELane {
    protected final WeakReference<HuaweiVideoEditor> editorRef;
    protected final int index;
    protected final List<HVEAsset> assets = new ArrayList<>();

    HVELane(WeakReference<HuaweiVideoEditor> editorRef, int index) {
        this.editorRef = editorRef;
        this.index = index;
    }

    abstract String type();

    public WeakReference<HuaweiVideoEditor> getEditorReference() { return editorRef; }

    public int getIndex() { return index; }

    public List<HVEAsset> getAssets() { return assets; }

    public HVEAsset getAssetByIndex(int i) { return i >= 0 && i < assets.size() ? assets.get(i) : null; }

    public long getEndTime() {
        long end = 0;
        for (HVEAsset asset : assets) {
            end = Math.max(end, asset.getEndTime());
        }
        return end;
    }

    /** Puts the asset on this lane in start-time order and renumbers the lane. */
    public boolean insertAsset(HVEAsset asset) {
        asset.setLaneIndex(index);
        int i = 0;
        while (i < assets.size() && assets.get(i).getStartTime() <= asset.getStartTime()) {
            i++;
        }
        assets.add(i, asset);
        reindex();
        return true;
    }

    public boolean removeAssetImpl(int i) {
        if (i < 0 || i >= assets.size()) {
            return false;
        }
        assets.remove(i);
        reindex();
        return true;
    }

    /**
     * Plays the asset at index at speed, or along the curve when one is given (speed then 1); it
     * lasts its trimmed length times the curve's factor or over speed, and the assets after it move
     * by the change.
     */
    public boolean changeAssetSpeedImpl(int index, float speed, HVESpeedCurveInfo curve) {
        HVEAsset asset = getAssetByIndex(index);
        if (asset == null || speed <= 0) {
            return false;
        }
        asset.setSpeed(curve == null ? speed : 1f);
        if (asset instanceof HVEVideoAsset) {
            ((HVEVideoAsset) asset).setCurveInfo(curve);
        }
        float factor = curve == null ? 1f / speed : curve.timeFactor();
        long length = (long) ((asset.getOriginLength() - asset.getTrimIn() - asset.getTrimOut()) * factor);
        long delta = asset.getStartTime() + length - asset.getEndTime();
        asset.setTimeRange(asset.getStartTime(), asset.getStartTime() + length);
        for (int i = index + 1; i < assets.size(); i++) {
            assets.get(i).moveTo(assets.get(i).getStartTime() + delta);
        }
        return true;
    }

    /** Moves the asset at from to place to; the assets then lie end to end from the first start. */
    public boolean moveAssetIndexImpl(int from, int to) {
        if (from < 0 || from >= assets.size() || to < 0 || to >= assets.size()) {
            return false;
        }
        long time = assets.get(0).getStartTime();
        assets.add(to, assets.remove(from));
        for (HVEAsset asset : assets) {
            asset.moveTo(time);
            time = asset.getEndTime();
        }
        reindex();
        return true;
    }

    void reindex() {
        for (int i = 0; i < assets.size(); i++) {
            assets.get(i).setIndex(i);
        }
    }

    public HuaweiVideoEditor.DraftLane toDraft() {
        HuaweiVideoEditor.DraftLane data = new HuaweiVideoEditor.DraftLane();
        data.type = type();
        for (HVEAsset asset : assets) {
            data.assets.add(asset.toDraft());
        }
        return data;
    }

    public void fromDraft(HuaweiVideoEditor.DraftLane data) {
        for (HuaweiVideoEditor.DraftAsset asset : data.assets) {
            insertAsset(HVEAsset.fromDraft(editorRef, asset));
        }
    }
}
