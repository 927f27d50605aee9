/*
 * Observes one of three speed-panel live-data streams, set by kind, and casts each value to the
 * type its fragment handler expects.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

public final class GeneralSpeedDataObserver implements Observer {
    public final int kind;
    public final GeneralSpeedFragment fragment;

    public GeneralSpeedDataObserver(GeneralSpeedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (this.kind == 0) {
            GeneralSpeedFragment.onErrorMessageChanged(this.fragment, (String) obj);
        } else if (this.kind != 1) {
            GeneralSpeedFragment.onLoadingChanged(this.fragment, (Boolean) obj);
        } else {
            GeneralSpeedFragment.onDownloadProgress(this.fragment, (MaterialsDownloadState) obj);
        }
    }
}
