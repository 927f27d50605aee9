/*
 * Removes the stroke colour when the given view is touched. It hides the thickness and
 * transparency controls, shows the view, and marks the panel as colourless. It then applies stroke
 * colour 0 with the view model's current alpha.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.MotionEvent;
import android.view.View;

class StrokesTouchListener implements View.OnTouchListener {
    public final EditTextStyleFragment.ViewPagerAdapter.StrokesColorHolder holder;

    public final View view;

    public StrokesTouchListener(EditTextStyleFragment.ViewPagerAdapter.StrokesColorHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // INVISIBLE keeps the controls' layout space, unlike the GONE used by the label and shadow
        // touch listeners.
        holder.mViewThickness.setVisibility(View.INVISIBLE);
        holder.mViewTrans.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        EditTextStyleFragment.getTextPanel(holder.adapter.fragment).setColorNone(true);
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment)
                .applyStrokeColor(EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).getAlpha(), 0);
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
