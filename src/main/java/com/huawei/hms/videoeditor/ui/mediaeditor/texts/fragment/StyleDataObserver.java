/*
 * Routes LiveData updates to EditTextStyleFragment by the selector fixed at construction. Selector
 * 0 passes an empty-list message string, 1 a loaded materials list, 2 download progress, and any
 * other value a Boolean loading change.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.List;

public final class StyleDataObserver implements Observer {
    public final int selector;

    public final EditTextStyleFragment fragment;

    public StyleDataObserver(EditTextStyleFragment editTextStyleFragment, int selector) {
        this.selector = selector;
        this.fragment = editTextStyleFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The selector numbers here map to different handlers than in the flower observers, so
        // each must match the stream it is registered on; a mismatch throws ClassCastException at
        // the cast.
        switch (this.selector) {
            case 0:
                EditTextStyleFragment.onEmptyMessage(this.fragment, (String) obj);
                return;
            case 1:
                EditTextStyleFragment.onMaterialsLoaded(this.fragment, (List) obj);
                return;
            case 2:
                EditTextStyleFragment.onDownloadProgress(this.fragment, (MaterialsDownloadState) obj);
                return;
            default:
                EditTextStyleFragment.onLoadingChanged(this.fragment, (Boolean) obj);
                return;
        }
    }
}
