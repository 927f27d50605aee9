/*
 * One selected position, starting at 0 because the field has no initial value. Each bind marks the
 * name selected when its position matches and sends a click to select, which stores the position,
 * redraws every row to move the highlight, and gives the listener the chosen name and position.
 */
package com.huawei.hms.videoeditor.ui.common.adapter;

import android.content.Context;

import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommonRecyclerAdapter;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder;

import java.util.List;

/**
 * Names of which one is selected; a click selects another and reports it.
 */
public class SelectAdapter extends CommonRecyclerAdapter<String> {
    private int selectPosition;
    private OnItemSelectListener listener;

    public SelectAdapter(Context context, List<String> names) {
        super(context, names, R.layout.adapter_blend_item);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /** Selects position and reports it. */
    public void select(int position) {
        selectPosition = position;
        // Redraws every row because both the old and the new selection change look; the old
        // position is not stored.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onStateChanged(dataList.get(position), position);
        }
    }

    @Override
    public void convert(RViewHolder holder, String item, int position, int kind) {
        android.widget.TextView name = holder.itemView.findViewById(R.id.tv_blend_name);
        name.setText(item);
        name.setSelected(position == selectPosition);
        // The holder's adapter position is read at click time, not the position it was bound with.
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    public interface OnItemSelectListener {
        void onStateChanged(Object item, int position);
    }
}
