// Stand-in for the engine's sticker lane (com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane).
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.core.AddStickerAction;
import com.huawei.hms.videoeditor.sdk.history.Action;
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

    /**
     * Adds the text template unpacked at path (its text read from the folder) from startTime for
     * duration as one undoable step; null when the folder holds no template.
     */
    public HVEWordAsset appendWordFromTemplate(String path, String cloudId, long startTime, long duration) {
        HVEWordAsset asset = HVEWordAsset.fromTemplate(editorRef, path, duration, null);
        return asset != null && new AddStickerAction(ActionType.ADD_STICKER, this, asset, startTime,
                startTime + duration).execute() ? asset : null;
    }

    /**
     * Puts the template at path in place of the asset at index of lane (same uuid and time range) as
     * one undoable step.
     */
    public HVEWordAsset replaceWordTemplateAsset(HVEStickerLane lane, int index, String path, String cloudId) {
        HVEAsset old = lane.getAssetByIndex(index);
        HVEWordAsset asset = old == null ? null : HVEWordAsset.fromTemplate(editorRef, path, old.getDuration(), old);
        if (asset == null) {
            return null;
        }
        asset.setTimeRange(old.getStartTime(), old.getEndTime());
        Action action = new Action(ActionType.EDIT_WORD_TEMPLATE, editorRef) {
            private boolean swap(HVEAsset from, HVEAsset to) {
                return lane.removeAssetImpl(from.getIndex()) && lane.insertAsset(to);
            }

            @Override
            public boolean apply() { return swap(old, asset); }

            @Override
            public boolean undo() { return swap(asset, old); }

            @Override
            public boolean redo() { return apply(); }

            @Override
            public boolean tryMerge(Action other) { return false; }
        };
        return action.execute() ? asset : null;
    }
}
