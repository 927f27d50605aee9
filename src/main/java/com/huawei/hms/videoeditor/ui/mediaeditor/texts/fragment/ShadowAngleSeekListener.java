/*
 * Applies the shadow angle slider. The value goes to the holder's angle state and to the style
 * view model, and the panel shows the slider's progress. Scrolling of the holder's scroll view is
 * then turned off.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

class ShadowAngleSeekListener implements MySeekBar.OnSeekBarChangeListener {
    public final EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder;

    public ShadowAngleSeekListener(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(int value) {
        // Holder state takes the slider's int here. ShadowColorTouchListener resets it to 0.0 when
        // the shadow is removed.
        holder.setSeekAngle(value);
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setShadowAngle(value);
        // The displayed text is read from the slider's progress, not from value.
        EditTextStyleFragment.getTextPanel(holder.adapter.fragment)
                .setProgressText("" + holder.seekAngle.getProgress());
        holder.customScrollView.setScrollEnabled(false);
    }
}
