/*
 * Serves as a single raw Observer for three LiveData sources, choosing the MenuFragment handler
 * from the type code given at construction.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

/**
 * Observer that forwards state, selected asset and text changes to the menu fragment by type.
 */
public final class MenuFragmentStateObserver implements androidx.lifecycle.Observer {
    public final int type;

    public final MenuFragment fragment;

    public MenuFragmentStateObserver(MenuFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Type 0 expects a Boolean panel state, 1 an HVEAsset and any other type a String. A
        // mismatched value throws ClassCastException.
        switch (this.type) {
            case 0:
                MenuFragment.onPanelStateChanged(this.fragment, (Boolean) obj);
                return;
            case 1:
                MenuFragment.onSelectedAssetChanged(this.fragment, (HVEAsset) obj);
                return;
            default:
                MenuFragment.onTextChanged(this.fragment, (String) obj);
        }
    }
}
