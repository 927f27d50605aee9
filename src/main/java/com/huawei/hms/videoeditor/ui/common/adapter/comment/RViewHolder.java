/*
 * Wraps one row view of CommonRecyclerAdapter and looks its children up by id on every call, with
 * no caching. The setters cast the found view to ImageView or TextView, so the id must name a view
 * of that kind.
 */
package com.huawei.hms.videoeditor.ui.common.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of CommonRecyclerAdapter: sets the row's views by id.
 */
public class RViewHolder extends RecyclerView.ViewHolder {
    public RViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void setViewAlpha(int viewId, float alpha) {
        itemView.findViewById(viewId).setAlpha(alpha);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) itemView.findViewById(viewId)).setImageResource(resId);
    }

    public void setText(int viewId, int resId) {
        ((TextView) itemView.findViewById(viewId)).setText(resId);
    }
}
