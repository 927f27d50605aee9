/*
 * Routes LiveData updates to EditTextStyleFragment by the selector fixed at construction. Selector
 * 0 passes a Boolean boundary change, 1 an error message, 2 a download success, and any other
 * value a download failure.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

public final class StyleStateObserver implements Observer {
    public final int selector;

    public final EditTextStyleFragment fragment;

    public StyleStateObserver(EditTextStyleFragment editTextStyleFragment, int selector) {
        this.selector = selector;
        this.fragment = editTextStyleFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each cast must match the stream the selector is registered on; a value of another type
        // throws ClassCastException.
        switch (this.selector) {
            case 0:
                EditTextStyleFragment.onBoundaryChanged(this.fragment, (Boolean) obj);
                return;
            case 1:
                EditTextStyleFragment.onErrorMessage(this.fragment, (String) obj);
                return;
            case 2:
                EditTextStyleFragment.onDownloadSuccess(this.fragment, (MaterialsDownloadState) obj);
                return;
            default:
                EditTextStyleFragment.onDownloadFail(this.fragment, (MaterialsDownloadState) obj);
                return;
        }
    }
}
