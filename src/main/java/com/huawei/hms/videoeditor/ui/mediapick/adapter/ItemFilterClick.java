/*
 * Keeps the adapter, material and media data from bind time. On a tap it passes them, with the
 * tapped view, to MaterialItemAdapter.openPreviewStatic, the same static preview path the adapter
 * uses, and keeps no other state.
 */
package com.huawei.hms.videoeditor.ui.mediapick.adapter;

import android.view.View;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;

/**
 * A tap on a material's full-screen icon: opens its preview (type 0).
 */
class ItemFilterClick implements View.OnClickListener {
    private final MaterialItemAdapter adapter;
    private final MaterialsCutContent content;
    private final MediaData mediaData;

    ItemFilterClick(MaterialItemAdapter adapter, MaterialsCutContent content, MediaData mediaData, int type) {
        this.adapter = adapter;
        this.content = content;
        this.mediaData = mediaData;
    }

    @Override
    public void onClick(View view) {
        MaterialItemAdapter.openPreviewStatic(adapter, content, mediaData, view);
    }
}
