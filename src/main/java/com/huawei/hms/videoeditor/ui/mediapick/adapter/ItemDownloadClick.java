/*
 * Builds the click from the row's adapter, material, position and holder, and hands them to
 * MaterialItemAdapter's shared static handler, so a tap on the download icon takes the same path
 * as a tap on the row.
 */
package com.huawei.hms.videoeditor.ui.mediapick.adapter;

import android.view.View;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.materials.MediaPickManager;

/**
 * A tap on a material's download icon: the same as a tap on the material.
 */
class ItemDownloadClick implements View.OnClickListener {
    private final MaterialItemAdapter adapter;
    private final MaterialsCutContent content;
    private final int position;
    private final MaterialItemAdapter.ViewHolder holder;

    ItemDownloadClick(MaterialItemAdapter adapter, MaterialsCutContent content, int position,
        MaterialItemAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.content = content;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The media data is looked up by local path when the tap happens, so a file downloaded
        // after the row was bound is still found.
        MaterialItemAdapter.handleItemClickStatic(adapter, content, position,
            MediaPickManager.getInstance().getMediaDataByPath(content.getLocalPath()), holder, view);
    }
}
