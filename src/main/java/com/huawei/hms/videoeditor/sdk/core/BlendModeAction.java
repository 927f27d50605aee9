/*
 * Undoable change of a visible asset's blend mode. apply saves the previous mode before setting
 * the new one, so undo can restore it and redo can reapply the new one.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;

public class BlendModeAction extends Action {
    private HVEVisibleAsset asset;
    private int blendMode;
    private int oldBlendMode;

    public BlendModeAction(HVEVisibleAsset asset, int blendMode) {
        super(ActionType.SET_MIX, asset.getEditorReference());
        this.asset = asset;
        this.blendMode = blendMode;
    }

    @Override
    public boolean tryMerge(Action action) {
        // A later blend-mode change replaces only the target mode and oldBlendMode stays. So after
        // 0 to 3 merged with a change to 5, one undo returns to 0.
        if (action instanceof BlendModeAction) {
            blendMode = ((BlendModeAction) action).blendMode;
            return true;
        }
        return false;
    }

    @Override
    public boolean apply() {
        this.oldBlendMode = asset.getBlendMode();
        asset.setBlendModeImpl(blendMode);
        return true;
    }

    @Override
    public boolean redo() {
        asset.setBlendModeImpl(blendMode);
        return true;
    }

    @Override
    public boolean undo() {
        asset.setBlendModeImpl(oldBlendMode);
        return true;
    }

}
