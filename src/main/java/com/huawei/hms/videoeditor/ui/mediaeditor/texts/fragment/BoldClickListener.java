/*
 * Toggles bold on the styled text when the bold button is clicked. It keeps the button's selected
 * state and the style view model's bold flag in step, reading both from the style captured at
 * construction.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;

class BoldClickListener implements View.OnClickListener {
    public final EditTextStyleFragment.ViewPagerAdapter.BoldItalicsHolder holder;

    public final HVEWordStyle style;

    public BoldClickListener(EditTextStyleFragment.ViewPagerAdapter.BoldItalicsHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter, HVEWordStyle style) {
        this.holder = holder;
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        // A null style makes the click do nothing. Otherwise both targets get the negation of
        // style.isBold(), so a false isBold() sets both to true.
        if (style != null) {
            holder.imgBold.setSelected(!style.isBold());
            EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setBold(!style.isBold());
        }
    }
}
