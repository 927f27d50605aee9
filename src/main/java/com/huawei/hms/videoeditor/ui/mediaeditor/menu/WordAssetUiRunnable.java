/*
 * Opens material editing for the seek callback's word asset as WORD type, then refreshes the edit
 * panel's selected asset if one exists.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import com.huawei.hms.videoeditor.ui.mediaeditor.materialedit.MaterialEditParams;

class WordAssetUiRunnable implements Runnable{
    public final WordAssetSeekCallback parent;

    public WordAssetUiRunnable(WordAssetSeekCallback callback){
        this.parent = callback;
    }

    @Override
    public void run() {
        MenuFragment.getMenuController(parent.host.fragment).openMaterialEdit(new MaterialEditParams(parent.asset, MaterialEditParams.MaterialType.WORD));
        // When nothing is selected, only the editor is opened.
        if (MenuFragment.getEditPanel(parent.host.fragment).getSelectedAsset() != null) {
            MenuFragment.getEditPanel(parent.host.fragment).refreshAsset(MenuFragment.getEditPanel(parent.host.fragment).getSelectedAsset());
        }

    }
}
