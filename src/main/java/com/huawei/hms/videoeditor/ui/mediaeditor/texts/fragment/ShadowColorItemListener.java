/*
 * Handles taps in the shadow colour grid. A tap stores the adapter position and reveals the blur,
 * transparency, distance and angle controls. It then clears the panel's no-colour state, hides the
 * view passed at construction, and applies the chosen colour with the view model's current alpha.
 * ShadowColorTouchListener undoes these steps.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommentAdapter;

import java.util.List;

class ShadowColorItemListener implements CommentAdapter.CommentAdapterListener {
    public final EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder;

    public final View view;

    public ShadowColorItemListener(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onItemLongClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
        EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).setShadowPosition(adapterPos);
        this.holder.mViewBlur.setVisibility(View.VISIBLE);
        this.holder.mViewTrans.setVisibility(View.VISIBLE);
        this.holder.mViewDis.setVisibility(View.VISIBLE);
        this.holder.mViewAngle.setVisibility(View.VISIBLE);
        EditTextStyleFragment.getTextPanel(this.holder.adapter.fragment).setColorNone(false);
        // The view given at construction is swapped out for the four shadow controls shown above.
        this.view.setVisibility(View.GONE);
        List<Integer> list = EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).getColors();
        // The check tests position, but the lookup is shifted by one through adapterPos - 1: an
        // adapterPos of 3 reads list index 2. If the check fails, only the colour update is
        // skipped.
        if (position < list.size()) {
            EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).setShadowColor(
                    EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).getAlpha(),
                    list.get(adapterPos - 1));
        }
    }

    @Override
    public void onItemDoubleClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
    }
}
