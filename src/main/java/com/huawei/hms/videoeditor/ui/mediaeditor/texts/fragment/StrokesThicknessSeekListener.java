/*
 * Applies the stroke thickness slider. The same value is written to the view model as both stroke
 * width and stroke thickness. The panel then shows the slider's progress, and scrolling of the
 * holder's scroll view is turned off.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

class StrokesThicknessSeekListener implements MySeekBar.OnSeekBarChangeListener {
    public final EditTextStyleFragment.ViewPagerAdapter.StrokesColorHolder holder;

    public StrokesThicknessSeekListener(EditTextStyleFragment.ViewPagerAdapter.StrokesColorHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(int value) {
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setStrokeWidth(value);
        // Receives the identical value given to setStrokeWidth above.
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setStrokeThickness(value);
        // The displayed text is read from mSeekBarThickness's progress rather than from value.
        EditTextStyleFragment.getTextPanel(holder.adapter.fragment)
                .setProgressText("" + holder.mSeekBarThickness.getProgress());
        holder.customScrollView.setScrollEnabled(false);
    }
}
