/*
 * Shows the blend-mode names as a list and marks the item at selectPosition through its view's
 * selected state. A click only reports the item's current place to the listener. The mark moves
 * when the owner calls setSelectPosition, which redraws every item.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.pip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.R;

import java.util.List;

/**
 * The blend modes of the picture-in-picture mix panel; the selected one is marked.
 */
public class BlendAdapter extends RecyclerView.Adapter<BlendAdapter.Holder> {
    private final List<String> names;
    /**
     * Starts at 0, so the first item is marked until a place is set.
     */
    private int selectPosition;
    private OnBlendItemClickListener listener;

    public BlendAdapter(List<String> names) {
        this.names = names;
    }

    public void setOnBlendItemClickListener(OnBlendItemClickListener listener) {
        this.listener = listener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Redraws all items so the old mark clears and the new one shows.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_blend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(names.get(position));
        holder.name.setSelected(position == selectPosition);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at click time, so a reused holder reports the place
                // it holds now. While the holder has no place it reports -1.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public interface OnBlendItemClickListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_blend_name);
        }
    }
}
