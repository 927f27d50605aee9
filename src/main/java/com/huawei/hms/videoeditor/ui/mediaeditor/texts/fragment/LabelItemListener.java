/*
 * Handles taps in the label colour grid. A tap stores the adapter position, clears the panel's
 * no-colour state and hides the view passed at construction. It then shows the transparency label
 * and slider and applies the tapped colour with the view model's current alpha. LabelTouchListener
 * performs the reverse of these visibility changes.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommentAdapter;

import java.util.List;

class LabelItemListener implements CommentAdapter.CommentAdapterListener {
    public final EditTextStyleFragment.ViewPagerAdapter.LabelHolder holder;

    public final View view;

    public LabelItemListener(EditTextStyleFragment.ViewPagerAdapter.LabelHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onItemLongClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
        EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).setLabelPosition(adapterPos);
        EditTextStyleFragment.getTextPanel(this.holder.adapter.fragment).setColorNone(false);
        // The view given at construction is swapped out for the transparency controls.
        // LabelTouchListener shows it again and hides those two.
        this.view.setVisibility(View.GONE);
        this.holder.tvTrans.setVisibility(View.VISIBLE);
        this.holder.seekBarTrans.setVisibility(View.VISIBLE);
        List<Integer> list = EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).getColors();
        // The colour lookup here uses position, not the stored adapterPos. A position at or past
        // the list's end skips only the colour update; the visibility changes above still hold.
        if (position < list.size()) {
            EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).setLabelColor(
                    EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).getAlpha(),
                    list.get(position));
        }
    }

    @Override
    public void onItemDoubleClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
    }
}
