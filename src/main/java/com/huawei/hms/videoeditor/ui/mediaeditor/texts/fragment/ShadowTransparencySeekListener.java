/*
 * Applies the shadow transparency slider. The raw value goes to the view model and to the holder's
 * transparency state, the panel shows the slider's progress, and scrolling of the holder's scroll
 * view is turned off.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

class ShadowTransparencySeekListener implements MySeekBar.OnSeekBarChangeListener {
    public final EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder;

    public ShadowTransparencySeekListener(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(int value) {
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setShadowTransparency(value);
        // The holder keeps this value, and ShadowColorTouchListener resets it to 100.0 when the
        // shadow is removed.
        holder.setTransfer(value);
        EditTextStyleFragment.getTextPanel(holder.adapter.fragment)
                .setProgressText("" + holder.seekTrans.getProgress());
        holder.customScrollView.setScrollEnabled(false);
    }
}
