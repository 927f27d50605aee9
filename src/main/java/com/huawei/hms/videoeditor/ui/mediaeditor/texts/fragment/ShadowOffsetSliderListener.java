/*
 * Connects a MySeekBar slider to the shadow colour holder's static change handlers, so one
 * listener class serves both shadow sliders. The slider's boolean state is passed on unchanged.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

/**
 * Selector 0 sends slider changes to the distance handler, and any other value sends them to the
 * angle handler. Each slider gets its own instance.
 */
public final class ShadowOffsetSliderListener implements MySeekBar.OnSeekListener {
    /**
     * Fixed when the listener is built. Only 0 is special, so 1, -1 or any other value all go to
     * the angle handler.
     */
    public final int selector;

    /**
     * Passed to whichever static handler is chosen; it is not checked for null here.
     */
    public final EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder;

    public ShadowOffsetSliderListener(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder shadowColorHolder, int selector) {
        this.selector = selector;
        this.holder = shadowColorHolder;
    }

    @Override
    public final void onSliderChanged(boolean state) {
        switch (this.selector) {
            case 0:
                EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder.onDistanceSeekChanged(this.holder, state);
                return;
            default:
                EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder.onAngleSeekChanged(this.holder, state);
                return;
        }
    }
}
