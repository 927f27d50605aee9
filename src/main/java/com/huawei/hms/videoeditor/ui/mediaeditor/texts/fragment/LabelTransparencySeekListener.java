/*
 * Maps the label transparency slider onto the style view model. The raw value is stored as
 * transparency and, scaled to 0-255, as both label alpha and background alpha. The panel then
 * shows the slider's progress.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

class LabelTransparencySeekListener implements MySeekBar.OnSeekBarChangeListener {
    public final EditTextStyleFragment.ViewPagerAdapter.LabelHolder holder;

    public LabelTransparencySeekListener(EditTextStyleFragment.ViewPagerAdapter.LabelHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(int value) {
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setLabelTransparency(value);
        // Percent to a 0-255 alpha value
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setLabelAlpha((int) (value * 255 / 100.0f));
        // Uses the same scaling as the label alpha, e.g. 50 gives 127.5 truncated to 127, so label
        // and background alpha always match.
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment)
                .setBackgroundAlpha((int) (value * 255 / 100.0f));
        // The displayed text comes from the slider's progress rather than from value.
        EditTextStyleFragment.getTextPanel(holder.adapter.fragment)
                .setProgressText("" + holder.seekBarTrans.getProgress());
    }
}
