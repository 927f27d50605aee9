/*
 * Runs a follow-up on an EditPanelController once the editor finishes a seek. Type 0 calls
 * refreshAssetAfterSeek and any other type calls updateAssetAfterSeek, each with the controller
 * and asset given at construction.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

/**
 * seek指定asset的回调
 *
 */
public final class SeekFinishedCallback implements HuaweiVideoEditor.SeekCallback {
    public final int type;
    public final EditPanelController controller;
    public final HVEAsset asset;

    public SeekFinishedCallback(EditPanelController controller, HVEAsset asset, int type) {
        this.type = type;
        this.controller = controller;
        this.asset = asset;
    }

    @Override
    public final void onSeekFinished() {
        switch (this.type) {
            case 0:
                EditPanelController.refreshAssetAfterSeek(this.controller, this.asset);
                return;
            default:
                EditPanelController.updateAssetAfterSeek(this.controller, this.asset);
                return;
        }
    }
}
