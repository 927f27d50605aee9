/*
 * Before the parent binds a row, onBindViewHolder sets a click listener that reports the holder's
 * current adapter position to the CommentAdapterListener. super runs after it, so a convert that
 * sets its own listener on itemView replaces this one. Only clicks are wired here; the long-click
 * and touch callbacks are never called by this class.
 */
package com.huawei.hms.videoeditor.ui.common.adapter.comment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A CommonRecyclerAdapter whose rows report clicks to a listener (convert may give a row its own).
 */
public abstract class CommentAdapter<T> extends CommonRecyclerAdapter<T> {
    private CommentAdapterListener listener;

    public CommentAdapter(Context context, List<T> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    public void setCommentAdapterListener(CommentAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Both position arguments get the same value, read at click time so that moves
                // since binding are reflected.
                listener.onItemClick(v, holder, holder.getAdapterPosition(), holder.getAdapterPosition());
            }
        });
        super.onBindViewHolder(holder, position);
    }

    public interface CommentAdapterListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int adapterPosition, int position);

        void onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int adapterPosition, int position);

        /**
         * Returns false by default, meaning the touch is not consumed.
         */
        default boolean onItemTouch(View view, RecyclerView.ViewHolder viewHolder, int adapterPosition, int position) {
            return false;
        }

        /** A double tap on a row; no adapter reports one yet. */
        default void onItemDoubleClick(View view, RecyclerView.ViewHolder viewHolder, int adapterPosition, int position) {
        }
    }
}
