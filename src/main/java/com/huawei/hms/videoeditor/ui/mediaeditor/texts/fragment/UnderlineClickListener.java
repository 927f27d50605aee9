/*
 * Toggles underline on the styled text when the underline button is clicked. It keeps the button's
 * selected state and the view model's underline flag in step, both derived from the style captured
 * at construction.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;

class UnderlineClickListener implements View.OnClickListener {
    public final EditTextStyleFragment.ViewPagerAdapter.BoldItalicsHolder holder;

    public final HVEWordStyle style;

    public UnderlineClickListener(EditTextStyleFragment.ViewPagerAdapter.BoldItalicsHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter, HVEWordStyle style) {
        this.holder = holder;
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        // A null style makes the click do nothing. Otherwise both targets get the negation of
        // style.isUnderline(), so a false value sets both to true.
        if (style != null) {
            holder.imgUnderLine.setSelected(!style.isUnderline());
            EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setUnderline(!style.isUnderline());
        }
    }
}
