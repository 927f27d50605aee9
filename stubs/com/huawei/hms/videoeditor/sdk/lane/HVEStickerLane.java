// Stand-in for the engine's sticker lane (com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane).
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.core.AddStickerAction;
import com.huawei.hms.videoeditor.sdk.history.ActionType;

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

    /** Adds a text from startTime for duration as one undoable step; null when nothing is added. */
    public HVEWordAsset appendWord(String text, long startTime, long duration) {
        HVEWordAsset asset = new HVEWordAsset(editorRef, text, duration);
        return new AddStickerAction(ActionType.ADD_STICKER, this, asset, startTime, startTime + duration).execute()
                ? asset : null;
    }
}
