/*
 * Binds a list to a RecyclerView with one row layout: onCreateViewHolder inflates that layout into
 * an RViewHolder, and onBindViewHolder hands each row's item, position and view type to the
 * subclass's convert.
 */
package com.huawei.hms.videoeditor.ui.common.adapter.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list, one layout a row; subclasses bind each row in convert.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RViewHolder> {
    protected final Context context;
    protected final List<T> dataList;
    private final int layoutId;

    public CommonRecyclerAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    public abstract void convert(RViewHolder holder, T item, int position, int kind);

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are read against it.
        return new RViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        convert(holder, dataList.get(position), position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return dataList == null ? 0 : dataList.size();
    }
}
