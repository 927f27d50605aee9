/*
 * Holds the adapter, media item, cloud content and position, all fixed when the listener is made.
 * A click forwards them, with the clicked view, to MaterialItemAdapter.applyMaterialStatic. The
 * position is not refreshed, so it is the row's position when it was bound.
 */
package com.huawei.hms.videoeditor.ui.common.adapter;

import android.view.View;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediapick.adapter.MaterialItemAdapter;

/**
 * A tap on a material's number badge: selects or unselects it.
 */
public class ItemClickTask implements View.OnClickListener {
    private final MaterialItemAdapter adapter;
    private final MediaData mediaData;
    private final MaterialsCutContent content;
    private final int position;

    public ItemClickTask(MaterialItemAdapter adapter, MediaData mediaData, MaterialsCutContent content, int position) {
        this.adapter = adapter;
        this.mediaData = mediaData;
        this.content = content;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MaterialItemAdapter.applyMaterialStatic(adapter, mediaData, content, position, view);
    }
}
