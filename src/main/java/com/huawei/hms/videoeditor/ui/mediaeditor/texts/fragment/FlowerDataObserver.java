/*
 * Lets one Observer class serve four LiveData streams of EditTextFlowerFragment, choosing the
 * handler by the selector fixed at construction. Selector 0 routes a download success, 1 a
 * download failure, 2 a loaded materials list, and any other value an error message.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.List;

public final class FlowerDataObserver implements Observer {
    public final int selector;

    public final EditTextFlowerFragment fragment;

    public FlowerDataObserver(EditTextFlowerFragment editTextFlowerFragment, int selector) {
        this.selector = selector;
        this.fragment = editTextFlowerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The raw Observer leaves the casts unchecked at compile time, so a selector paired with a
        // stream of another type fails with ClassCastException.
        switch (this.selector) {
            case 0:
                EditTextFlowerFragment.onDownloadSuccess(this.fragment, (MaterialsDownloadState) obj);
                return;
            case 1:
                EditTextFlowerFragment.onDownloadFail(this.fragment, (MaterialsDownloadState) obj);
                return;
            case 2:
                EditTextFlowerFragment.onMaterialsLoaded(this.fragment, (List) obj);
                return;
            default:
                EditTextFlowerFragment.onErrorMessage(this.fragment, (String) obj);
                return;
        }
    }
}
