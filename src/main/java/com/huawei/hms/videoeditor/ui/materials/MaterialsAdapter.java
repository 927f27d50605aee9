/*
 * Binds cloud materials into a recycler grid through CommonRecyclerAdapter. Each row shows the
 * material's name, a highlight when its position equals selectPosition, and half opacity while its
 * content id is in the downloading map. These setters do not notify the adapter, so callers that
 * change the selection or the download set must refresh the rows themselves.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommonRecyclerAdapter;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of cloud materials by name: the selected one is marked, one still downloading is dimmed.
 */
public class MaterialsAdapter extends CommonRecyclerAdapter<MaterialsCutContent> {
    /**
     * Entries are keyed by content id, so adding the same material twice keeps one entry and
     * removal needs only the id.
     */
    private final Map<String, MaterialsCutContent> downloading = new HashMap<>();

    /**
     * -1 means that no row is selected.
     */
    private int selectPosition = -1;

    private OnItemClickListener listener;

    public MaterialsAdapter(Context context, List<MaterialsCutContent> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(RViewHolder holder, MaterialsCutContent item, int position, int kind) {
        ((TextView) holder.getView(R.id.item_name)).setText(item.getContentName());
        holder.getView(R.id.item_image_view).setBackgroundColor(ContextCompat.getColor(context,
            position == selectPosition ? R.color.material_item_selected : R.color.sticker_item));
        holder.itemView.setAlpha(isDownloading(item.getContentId()) ? 0.5f : 1f);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens, not when the row was bound, so it
                // stays correct after items move. It can be -1 (NO_POSITION) while the row is
                // being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public boolean isDownloading(String contentId) {
        return downloading.containsKey(contentId);
    }

    public void addDownloading(MaterialsCutContent content) {
        downloading.put(content.getContentId(), content);
    }

    public void removeDownloading(String contentId) {
        downloading.remove(contentId);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
