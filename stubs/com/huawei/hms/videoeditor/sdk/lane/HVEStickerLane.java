// Stand-in for the engine's sticker lane (com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane).
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

import java.lang.ref.WeakReference;

public class HVEStickerLane extends HVELane {
    public HVEStickerLane(WeakReference<HuaweiVideoEditor> editorRef, int index) {
        super(editorRef, index);
    }

    @Override
    String type() { return "sticker"; }

    /** Adds the asset from startTime to endTime. */
    public boolean addAssetImpl(HVEAsset asset, long startTime, long endTime) {
        asset.setTimeRange(startTime, endTime);
        return insertAsset(asset);
    }
}
