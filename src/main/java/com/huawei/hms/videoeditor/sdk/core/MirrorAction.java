/*
 * Undoable history step that sets a visible asset's horizontal mirror flag and remembers the
 * previous flag so undo can restore it. It never merges with other actions.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;

public class MirrorAction extends Action {

    private HVEVisibleAsset asset;

    private boolean mirror;

    private boolean originalMirror;

    public MirrorAction(HVEVisibleAsset asset, boolean mirror) {
        super(ActionType.MIRROR_HORIZONTAL, asset.getEditorReference());
        this.asset = asset;
        this.mirror = mirror;
    }

    @Override
    public boolean apply() {

        // Recorded only here, not in redo, so undo restores the state seen at the first apply;
        // undo before any apply would restore false.
        originalMirror = asset.getMirrorState();

        asset.setMirrorState(mirror);

        return true;
    }

    @Override
    public boolean redo() {

        asset.setMirrorState(mirror);

        return true;
    }

    @Override
    public boolean undo() {

        asset.setMirrorState(originalMirror);

        return true;
    }

    @Override
    public boolean tryMerge(Action action) {
        return false;
    }

}
