/*
 * Sends four mask-effect state streams to fragment handlers by the kind set at construction,
 * casting each value for its handler. Kind 0 is a loading flag and kind 1 an error message.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

public final class MaskEffectStateObserver implements Observer {
    public final int kind;
    public final MaskEffectFragment fragment;

    public MaskEffectStateObserver(MaskEffectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (this.kind == 0) {
            MaskEffectFragment.onLoadingChanged(this.fragment, (Boolean) obj);
        } else if (this.kind == 1) {
            MaskEffectFragment.onErrorMessageChanged(this.fragment, (String) obj);
        } else if (this.kind != 2) {
            MaskEffectFragment.onDownloadProgress(this.fragment, (MaterialsDownloadState) obj);
        } else {
            MaskEffectFragment.onEmptyStateChanged(this.fragment, (Boolean) obj);
        }
    }
}
