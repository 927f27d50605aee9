package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextAnimateFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.texttemplate.fragment.TextTemplatePanelFragment;

import java.util.List;

/**
 * Page-result observer shared by several fragments; the type must match the fragment's class or
 * the cast in onChanged throws ClassCastException.
 */
public final class AnimationPanelListObserver implements Observer {

    public final int type;

    public final BaseFragment fragment;

    public final int position;

    public final int pageIndex;

    public final int pageSize;

    /**
     * Argument order differs from field order: type is the last argument. For example, new
     * AnimationPanelListObserver(f, 2, 1, 20, 0) gives position 2, pageIndex 1, pageSize 20 and
     * type 0.
     */
    public AnimationPanelListObserver(BaseFragment baseFragment, int i, int i2, int i3, int i4) {
        this.type = i4;
        this.fragment = baseFragment;
        this.position = i;
        this.pageIndex = i2;
        this.pageSize = i3;
    }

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
