/*
 * Routes one of four LiveData outputs of the animation panel to the matching fragment handler,
 * chosen by type: 0 a description list, 1 a download state, 2 a timestamp string, and any other
 * value a next-page flag.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.List;

public final class AnimationPanelObserver implements Observer {

    public final int type;

    public final AnimationPanelFragment fragment;

    public AnimationPanelObserver(AnimationPanelFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Each case casts the value to the type it expects, so each observer must be registered on
     * LiveData carrying that type.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                AnimationPanelFragment.invokeUpdateDescInfo(this.fragment, (List) obj);
                return;
            case 1:
                AnimationPanelFragment.invokeOnDownloadStateChanged(this.fragment, (MaterialsDownloadState) obj);
                return;
            case 2:
                AnimationPanelFragment.invokeUpdateTimeStamp(this.fragment, (String) obj);
                return;
            default:
                AnimationPanelFragment.invokeLoadNextPage(this.fragment, (Boolean) obj);
                return;
        }
    }
}
