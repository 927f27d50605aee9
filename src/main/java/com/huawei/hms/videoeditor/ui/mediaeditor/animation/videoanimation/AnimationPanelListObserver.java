/*
 * Forwards a LiveData list update to one of four fragments. The paging position, page index and
 * page size are fixed when the observer is built. The type code picks the target: 0 the animation
 * panel, 1 sound effect, 2 text animation, and any other value the text template panel.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextAnimateFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.texttemplate.fragment.TextTemplatePanelFragment;

import java.util.List;

public final class AnimationPanelListObserver implements Observer {

    /**
     * Must match the class of fragment, because onChanged casts fragment by this code and a
     * mismatch throws ClassCastException.
     */
    public final int type;

    public final BaseFragment fragment;

    public final int position;

    public final int pageIndex;

    public final int pageSize;

    public AnimationPanelListObserver(BaseFragment fragment, int position, int pageIndex, int pageSize, int type) {
        this.type = type;
        this.fragment = fragment;
        this.position = position;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     * The emitted value is cast to List without checking, and every call passes the same position,
     * page index and page size stored at construction.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                AnimationPanelFragment.invokeUpdateDataInfo((AnimationPanelFragment) this.fragment, this.position, this.pageIndex, this.pageSize, (List) obj);
                return;
            case 1:
                SoundEffectFragment.invokeUpdateDataInfo((SoundEffectFragment) this.fragment, this.position, this.pageIndex, this.pageSize, (List) obj);
                return;
            case 2:
                EditTextAnimateFragment.invokeUpdateMaterialsDataInfo((EditTextAnimateFragment) this.fragment, this.position, this.pageIndex, this.pageSize, (List) obj);
                return;
            default:
                TextTemplatePanelFragment.invokeUpdateDataInfo((TextTemplatePanelFragment) this.fragment, this.position, this.pageIndex, this.pageSize, (List) obj);
                return;
        }
    }
}
