/*
 * Handles taps in the text colour grid. A tap records the adapter position in the style view model
 * and applies the colour at that position with the view model's current alpha. It also tells the
 * text panel that a colour is now chosen. Long and double taps are ignored.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommentAdapter;

import java.util.List;

class ColorItemListener implements CommentAdapter.CommentAdapterListener {
    public final EditTextStyleFragment.ViewPagerAdapter.ColorHolder holder;

    public ColorItemListener(EditTextStyleFragment.ViewPagerAdapter.ColorHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter) {
        this.holder = holder;
    }

    @Override
    public void onItemLongClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
        // The colour position is stored before the size check, so it is kept even when no colour
        // gets applied.
        EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).setColorPosition(adapterPos);
        List<Integer> list = EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).getColors();
        // The check tests position while the lookup uses adapterPos, so a position at or past the
        // list's end skips only the colour update.
        if (position < list.size()) {
            EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).setTextColor(
                    EditTextStyleFragment.getStyleViewModel(this.holder.adapter.fragment).getAlpha(),
                    list.get(adapterPos));
        }
        // Runs after either branch, so every tap clears the panel's no-colour state.
        EditTextStyleFragment.getTextPanel(this.holder.adapter.fragment).setColorNone(false);
    }

    @Override
    public void onItemDoubleClick(View view, RecyclerView.ViewHolder holder, int position, int adapterPos) {
    }
}
