/*
 * When the editor finishes a seek, posts a WordAssetUiRunnable to the menu fragment's host
 * activity, so the word asset is opened for editing on the UI thread.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;

class WordAssetSeekCallback implements HuaweiVideoEditor.SeekCallback {
    public final EditMenuHost host;

    public final HVEWordAsset asset;

    public WordAssetSeekCallback(EditMenuHost menuHost, HVEWordAsset wordAsset) {
        this.host = menuHost;
        this.asset = wordAsset;
    }

    @Override
    public void onSeekFinished() {
        MenuFragment.getHostActivity(host.fragment).runOnUiThread(new WordAssetUiRunnable(this));
    }
}
