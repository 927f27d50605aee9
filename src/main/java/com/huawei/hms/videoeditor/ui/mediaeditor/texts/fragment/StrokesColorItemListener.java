/*
 * Handles taps in the stroke colour grid. A tap stores the adapter position, shows the thickness
 * and transparency controls, and hides the view passed at construction. It then sets the stroke
 * colour from the colour list, clears the panel's no-colour state and refreshes the tapped item in
 * the fragment's colour adapter. Unlike the text, label and shadow colours, the stroke colour is
 * set without an alpha.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommentAdapter;

import java.util.List;

class StrokesColorItemListener implements CommentAdapter.CommentAdapterListener {
    public final EditTextStyleFragment.ViewPagerAdapter.StrokesColorHolder holder;

    public final View view;

    public StrokesColorItemListener(EditTextStyleFragment.ViewPagerAdapter.StrokesColorHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onItemLongClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
        EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).setStrokePosition(adapterPos);
        // StrokesTouchListener reverses these three visibility changes, but it makes the controls
        // INVISIBLE rather than GONE.
        this.holder.mViewThickness.setVisibility(View.VISIBLE);
        this.holder.mViewTrans.setVisibility(View.VISIBLE);
        this.view.setVisibility(View.GONE);
        List<Integer> list = EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).getColors();
        // The lookup is shifted by one past the header: adapterPos 2 takes colour 1, and position
        // is the colour's index.
        if (position < list.size()) {
            EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment)
                    .setStrokeColor(list.get(adapterPos - 1));
        }
        EditTextStyleFragment.getTextPanel(this.holder.adapter.fragment).setColorNone(false);
        // Only the tapped row is rebound, so just that item redraws after the selection changes.
        EditTextStyleFragment.getColorAdapter(this.holder.adapter.fragment).notifyItemChanged(adapterPos);
    }

    @Override
    public void onItemDoubleClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
    }
}
