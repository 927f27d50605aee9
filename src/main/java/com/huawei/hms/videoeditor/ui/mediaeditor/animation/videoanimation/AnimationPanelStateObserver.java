/*
 * Routes animation panel LiveData to the fragment by type: 0 passes a download state to the
 * materials list update, 1 passes one to the failure handler, and any other value passes a Boolean
 * loading flag.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

public final class AnimationPanelStateObserver implements Observer {

    public final int type;

    public final AnimationPanelFragment fragment;

    public AnimationPanelStateObserver(AnimationPanelFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * The casts assume the observed LiveData carries the type named for that case.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                AnimationPanelFragment.invokeUpdateMaterialsListData(this.fragment, (MaterialsDownloadState) obj);
                return;
            case 1:
                AnimationPanelFragment.invokeDownloadFailed(this.fragment, (MaterialsDownloadState) obj);
                return;
            default:
                AnimationPanelFragment.invokeUpdateLoadingState(this.fragment, (Boolean) obj);
                return;
        }
    }
}
