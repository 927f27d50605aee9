/*
 * Routes LiveData updates to EditTextFlowerFragment by the selector fixed at construction.
 * Selector 0 sends download progress, 1 a Boolean boundary change, and any other value an
 * empty-list message string.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

public final class FlowerStateObserver implements Observer {
    public final int selector;

    public final EditTextFlowerFragment fragment;

    public FlowerStateObserver(EditTextFlowerFragment editTextFlowerFragment, int selector) {
        this.selector = selector;
        this.fragment = editTextFlowerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each value is cast to the type its handler expects; pairing a selector with a stream of
        // another type throws ClassCastException.
        switch (this.selector) {
            case 0:
                EditTextFlowerFragment.onDownloadProgress(this.fragment, (MaterialsDownloadState) obj);
                return;
            case 1:
                EditTextFlowerFragment.onBoundaryChanged(this.fragment, (Boolean) obj);
                return;
            default:
                EditTextFlowerFragment.onEmptyMessage(this.fragment, (String) obj);
                return;
        }
    }
}
