/*
 * Routes four kinds of TransitionPanelFragment LiveData updates by the type fixed at construction.
 * Type 0 passes a Boolean load state, 1 a material list, 2 a successful download state, and any
 * other value an error message string. If the type does not match the LiveData's value type, the
 * cast throws ClassCastException.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import java.util.List;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

public final class TransitionPanelObserver implements Observer {
    public final int type;
    public final TransitionPanelFragment fragment;

    public TransitionPanelObserver(TransitionPanelFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
                TransitionPanelFragment.handleLoadState(fragment, (Boolean) obj);
                break;
            case 1:
                TransitionPanelFragment.handleMaterialList(fragment, (List) obj);
                break;
            case 2:
                TransitionPanelFragment.handleDownloadSuccess(fragment, (MaterialsDownloadState) obj);
                break;
            default:
                TransitionPanelFragment.handleErrorMessage(fragment, (String) obj);
                break;
        }
    }
}
