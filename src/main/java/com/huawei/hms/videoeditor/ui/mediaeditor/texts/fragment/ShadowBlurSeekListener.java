/*
 * Applies the shadow blur slider. The value goes to the view model and to the holder's blur state,
 * the panel shows the slider's progress, and scrolling of the holder's scroll view is turned off.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

class ShadowBlurSeekListener implements MySeekBar.OnSeekBarChangeListener {
    public final EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder;

    public ShadowBlurSeekListener(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(int value) {
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setShadowBlur(value);
        // The holder also keeps the blur, which ShadowColorTouchListener resets to 0.0.
        holder.setBlur(value);
        EditTextStyleFragment.getTextPanel(holder.adapter.fragment)
                .setProgressText("" + holder.seekBlur.getProgress());
        holder.customScrollView.setScrollEnabled(false);
    }
}
