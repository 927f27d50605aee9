/*
 * Handles taps in the graffiti colour list. A tap turns erase mode off, hides the view passed to
 * the constructor, and gives the canvas a new COLOR config whose colour is read from colorList.
 * Long presses do nothing, and touches are never claimed.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommentAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiConfig;

import java.util.ArrayList;

class GraffitiColorItemListener implements CommentAdapter.CommentAdapterListener {
    public final GraffitiFragment fragment;
    public final View view;
    public final ArrayList colorList;

    public GraffitiColorItemListener(GraffitiFragment fragment, View view, ArrayList colorList) {
        this.fragment = fragment;
        this.view = view;
        this.colorList = colorList;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int adapterPosition, int position) {
        fragment.graffitiView.setEraseMode(false);
        // `this.view` is the view passed to the constructor. The `view` parameter is the tapped
        // item, which shadows the field.
        this.view.setVisibility(View.GONE);
        GraffitiConfig graffitiConfig = new GraffitiConfig();
        graffitiConfig.type = GraffitiConfig.Type.COLOR;
        // The first item is not a color entry
        graffitiConfig.color = (Integer) colorList.get(position - 1);
        fragment.graffitiView.setConfig(graffitiConfig);
    }

    @Override
    public void onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int adapterPosition, int position) {
    }

    @Override
    public boolean onItemTouch(View view, RecyclerView.ViewHolder viewHolder, int adapterPosition, int position) {
        return false;
    }
}
