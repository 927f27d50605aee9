/*
 * Sends the release events of the shadow page's transparency and blur bars to ShadowColorHolder,
 * which seeks the preview again only when state is false.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

/**
 * Selector 0 sends slider changes to the alpha handler, and any other value sends them to the blur
 * handler. Each slider gets its own instance.
 */
public final class ShadowAlphaBlurSliderListener implements MySeekBar.OnSeekListener {
    public final int selector;

    public final EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder;

    public ShadowAlphaBlurSliderListener(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder shadowColorHolder, int selector) {
        this.selector = selector;
        this.holder = shadowColorHolder;
    }

    @Override
    public final void onSliderChanged(boolean state) {
        switch (this.selector) {
            case 0:
                EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder.onAlphaSeekChanged(this.holder, state);
                return;
            default:
                EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder.onBlurSeekChanged(this.holder, state);
                return;
        }
    }
}
