/*
 * Removes the shadow when the given view is touched. It hides the four shadow controls, shows the
 * view, sets shadow position -1, marks the panel as colourless and sets shadow colour 0 with the
 * current alpha. It then resets the holder's shadow values.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.MotionEvent;
import android.view.View;

class ShadowColorTouchListener implements View.OnTouchListener {
    public final EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder;

    public final View view;

    public ShadowColorTouchListener(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        holder.mViewBlur.setVisibility(View.GONE);
        holder.mViewTrans.setVisibility(View.GONE);
        holder.mViewDis.setVisibility(View.GONE);
        holder.mViewAngle.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).setShadowPosition(-1);
        EditTextStyleFragment.getTextPanel(holder.adapter.fragment).setColorNone(true);
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment)
                .setShadowColor(EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment).getAlpha(), 0);
        // These are the holder values that the transparency, blur, distance and angle seek
        // listeners otherwise set from their sliders: 100 for transparency and 0 for the other
        // three.
        holder.setTransfer(100.0);
        holder.setBlur(0.0);
        holder.setDis(0.0);
        holder.setSeekAngle(0.0);
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
