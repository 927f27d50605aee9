/*
 * One observer class handles three TransitionPanelFragment LiveData streams, chosen by the type
 * fixed at construction. Type 0 passes a Boolean select state, 1 a download progress state, and
 * any other value a download failure state. Each cast requires the observed LiveData to carry that
 * value type; a mismatch throws ClassCastException.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

public final class TransitionPanelLiveDataObserver implements Observer {
    public final int type;
    public final TransitionPanelFragment fragment;

    public TransitionPanelLiveDataObserver(TransitionPanelFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
                TransitionPanelFragment.handleSelectState(fragment, (Boolean) obj);
                break;
            case 1:
                TransitionPanelFragment.handleDownloadProgress(fragment, (MaterialsDownloadState) obj);
                break;
            default:
                TransitionPanelFragment.handleDownloadFail(fragment, (MaterialsDownloadState) obj);
                break;
        }
    }
}
