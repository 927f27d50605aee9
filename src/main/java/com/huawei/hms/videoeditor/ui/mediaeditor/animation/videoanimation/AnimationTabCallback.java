/*
 * Shares one tab-selection listener among five panel fragments. It forwards the position, the new
 * tab and the previous tab to the static handler of the fragment the type code names: 0 animation,
 * 1 effect, 2 sticker, 3 text animation, and any other value text style.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation;

import androidx.fragment.app.Fragment;

import com.huawei.hms.videoeditor.ui.common.view.tab.TabContainer;
import com.huawei.hms.videoeditor.ui.common.view.tab.TabInfo;
import com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment.EffectPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment.StickerPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextAnimateFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextStyleFragment;

public final class AnimationTabCallback implements TabContainer.OnTabSelectedListener {

    /**
     * Must agree with the runtime class of fragment, because onTabSelected casts by this code.
     */
    public final int type;

    public final Fragment fragment;

    public AnimationTabCallback(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Both tab objects are cast to TabInfo, so the tab container must supply TabInfo for the
     * selected tab and for the last tab.
     */
    @Override
    public final void onTabSelected(int position, Object tab, Object lastTab) {
        switch (this.type) {
            case 0:
                AnimationPanelFragment.invokeTabSelectListener((AnimationPanelFragment) this.fragment, position, (TabInfo) tab, (TabInfo) lastTab);
                return;
            case 1:
                EffectPanelFragment.invokeTabSelectListener((EffectPanelFragment) this.fragment, position, (TabInfo) tab, (TabInfo) lastTab);
                return;
            case 2:
                StickerPanelFragment.invokeTabSelectListener((StickerPanelFragment) this.fragment, position, (TabInfo) tab, (TabInfo) lastTab);
                return;
            case 3:
                EditTextAnimateFragment.invokeTabSelectListener((EditTextAnimateFragment) this.fragment, position, (TabInfo) tab, (TabInfo) lastTab);
                return;
            default:
                EditTextStyleFragment.invokeTabSelectListener((EditTextStyleFragment) this.fragment, position, (TabInfo) tab, (TabInfo) lastTab);
                return;
        }
    }
}
