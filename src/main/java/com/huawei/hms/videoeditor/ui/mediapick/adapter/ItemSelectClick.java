/*
 * Captures the adapter, material, position, media data and holder at bind time. It hands them,
 * with the tapped view, to MaterialItemAdapter.handleItemClickStatic, which chooses between
 * downloading and selecting.
 */
package com.huawei.hms.videoeditor.ui.mediapick.adapter;

import android.view.View;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;

/**
 * A tap on a material: downloads it when it is not local yet, else selects or unselects it (type 0).
 */
class ItemSelectClick implements View.OnClickListener {
    private final MaterialItemAdapter adapter;
    private final MaterialsCutContent content;
    private final int position;
    private final MediaData mediaData;
    private final MaterialItemAdapter.ViewHolder holder;

    ItemSelectClick(MaterialItemAdapter adapter, MaterialsCutContent content, int position, MediaData mediaData,
        MaterialItemAdapter.ViewHolder holder, int type) {
        this.adapter = adapter;
        this.content = content;
        this.position = position;
        this.mediaData = mediaData;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Unlike the download icon's listener, this passes the media data captured at bind time
        // and does not look it up by path on the tap.
        MaterialItemAdapter.handleItemClickStatic(adapter, content, position, mediaData, holder, view);
    }
}
