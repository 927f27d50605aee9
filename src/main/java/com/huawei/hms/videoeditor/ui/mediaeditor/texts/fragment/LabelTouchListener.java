/*
 * Clears the label colour when the given view is touched. It hides the transparency controls,
 * shows the view, and sets label position -1 and a zero label background. It also marks the panel
 * as having no colour.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.MotionEvent;
import android.view.View;

class LabelTouchListener implements View.OnTouchListener {
    public final EditTextStyleFragment.ViewPagerAdapter.LabelHolder holder;

    public final View view;

    public LabelTouchListener(EditTextStyleFragment.ViewPagerAdapter.LabelHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        holder.tvTrans.setVisibility(View.GONE);
        holder.seekBarTrans.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setLabelPosition(-1);
        EditTextStyleFragment.getTextPanel(holder.adapter.fragment).setColorNone(true);
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setLabelBackground(0);
        // Returning false leaves the touch unconsumed, so the view's own touch handling and click
        // dispatch still run.
        return false;
    }
}
