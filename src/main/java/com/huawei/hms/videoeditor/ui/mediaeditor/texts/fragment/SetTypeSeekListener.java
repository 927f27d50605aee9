/*
 * Feeds the word-spacing slider value, unscaled, into the style view model and turns off scrolling
 * of the holder's scroll view on each change.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

class SetTypeSeekListener implements MySeekBar.OnSeekBarChangeListener {
    public final EditTextStyleFragment.ViewPagerAdapter.SetTypeHolder holder;

    public SetTypeSeekListener(EditTextStyleFragment.ViewPagerAdapter.SetTypeHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(int value) {
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setWordSpacing(value);
        // Disabled on every progress change; this listener never turns scrolling back on.
        holder.customScrollView.setScrollEnabled(false);
    }
}
