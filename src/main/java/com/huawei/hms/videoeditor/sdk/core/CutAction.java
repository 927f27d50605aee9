/*
 * Undoable crop of a visible asset. apply saves the asset's current cut into old and then sets the
 * new one through setHVECutImpl. redo sets it again, and undo writes old back.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVECut;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;

/** Crops a visible asset to a part of its frame (null: the whole frame); undo restores the old crop. */
public class CutAction extends Action {
    private final HVEVisibleAsset asset;
    private HVECut cut;
    private HVECut old;

    public CutAction(HVEVisibleAsset asset, HVECut cut) {
        super(ActionType.SET_CANVAS, asset.getEditorReference());
        this.asset = asset;
        this.cut = cut;
    }

    @Override
    public boolean apply() {
        old = asset.getHVECut();
        return redo();
    }

    @Override
    public boolean redo() {
        asset.setHVECutImpl(cut);
        return true;
    }

    @Override
    public boolean undo() {
        asset.setHVECutImpl(old);
        return true;
    }

    @Override
    public boolean tryMerge(Action action) {
        if (action instanceof CutAction && ((CutAction) action).asset == asset) {
            // A merged later crop of the same asset replaces only the target, so one undo still
            // returns to the crop from before the first change.
            cut = ((CutAction) action).cut;
            return true;
        }
        return false;
    }
}
