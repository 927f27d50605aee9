/*
 * Applies the shadow distance slider. The value goes to the view model and to the holder's
 * distance state, the panel shows the slider's progress, and scrolling of the holder's scroll view
 * is turned off.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

class ShadowDistanceSeekListener implements MySeekBar.OnSeekBarChangeListener {
    public final EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder;

    public ShadowDistanceSeekListener(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(int value) {
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setShadowDistance(value);
        // The holder keeps the distance too, and ShadowColorTouchListener resets it to 0.0.
        holder.setDis(value);
        EditTextStyleFragment.getTextPanel(holder.adapter.fragment)
                .setProgressText("" + holder.seekDis.getProgress());
        holder.customScrollView.setScrollEnabled(false);
    }
}
