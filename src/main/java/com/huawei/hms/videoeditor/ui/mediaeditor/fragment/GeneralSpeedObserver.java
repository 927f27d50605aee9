/*
 * Sends four speed-panel live-data streams to fragment handlers by the kind set at construction.
 * Kinds 0 and 1 carry lists for the page-data and more-data handlers, and kind 2 carries a
 * download state for the success handler.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.List;

public final class GeneralSpeedObserver implements Observer {
    public final int kind;
    public final GeneralSpeedFragment fragment;

    public GeneralSpeedObserver(GeneralSpeedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                GeneralSpeedFragment.onPageDataChanged(this.fragment, (List) obj);
                return;
            case 1:
                GeneralSpeedFragment.onMoreDataChanged(this.fragment, (List) obj);
                return;
            case 2:
                GeneralSpeedFragment.onDownloadSuccess(this.fragment, (MaterialsDownloadState) obj);
                return;
            // Every kind above 2 lands here and is read as a failed-download state, so its value
            // must be a MaterialsDownloadState or the cast throws.
            default:
                GeneralSpeedFragment.onDownloadFailed(this.fragment, (MaterialsDownloadState) obj);
                return;
        }
    }
}
