/*
 * Reuses MaterialsItemAdapter's binding and its download marks but overrides onItemTap and keeps
 * its own listener type, separate from the parent's. setItemClickable gates every tap, and the add
 * and remove methods delegate to the parent's download set, so progress bars still follow it.
 */
package com.huawei.hms.videoeditor.ui.common.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.List;

/**
 * The transition list: "none" first, then the cloud's transitions; one not yet downloaded asks for
 * its download on a tap, and clicks wait while one downloads.
 */
public class TransitionItemAdapter extends MaterialsItemAdapter {
    /**
     * While false, every tap is ignored; unlike in the parent, an item in the download set does
     * not block taps here.
     */
    private boolean itemClickable = true;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isSelf);

        void onDownloadClick(int position);
    }

    public TransitionItemAdapter(Context context, List<MaterialsCutContent> contents) {
        super(context, contents);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    public void addDownloadMaterial(MaterialsCutContent content) {
        addDownloadContent(content);
    }

    public void removeDownloadMaterial(MaterialsCutContent content) {
        removeDownloadContent(content);
    }

    /** "None" (no content id) and downloaded ones are picked; the rest ask for their download. */
    @Override
    protected void onItemTap(MaterialsCutContent item, int pos) {
        if (listener == null || !itemClickable) {
            return;
        }
        // A null content id marks the "none" entry, which is always picked; an item with an id and
        // an empty local path asks for download, and one with a path is picked.
        if (item.getContentId() != null && TextUtils.isEmpty(item.getLocalPath())) {
            listener.onDownloadClick(pos);
        } else {
            // This adapter always passes true for isSelf.
            listener.onItemClick(pos, true);
        }
    }
}
