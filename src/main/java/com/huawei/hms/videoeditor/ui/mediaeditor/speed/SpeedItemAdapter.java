/*
 * Lists speed curves by name and routes clicks to a SpeedItemListener by item kind and selection.
 * Places 0 and 1 are never treated as cloud items, and any later item without a local path is. A
 * content id in the downloading set marks its item as busy: it shows an ellipsis and ignores
 * clicks until the id is removed.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.speed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The speed curves: place 0 none, 1 the custom curve, then the cloud's curves; one not yet
 * downloaded shows a download mark, one downloading an ellipsis.
 */
public class SpeedItemAdapter extends RecyclerView.Adapter<SpeedItemAdapter.Holder> {
    private final List<MaterialsCutContent> contents;
    /**
     * Keyed by content id, so adding the same curve twice keeps one entry.
     */
    private final Set<String> downloading = new HashSet<>();
    private final Set<String> exposed = new HashSet<>();
    private int selectPosition = 0;
    private SpeedItemCallbacks.SpeedItemListener listener;

    public SpeedItemAdapter(List<MaterialsCutContent> contents) {
        this.contents = contents;
    }

    public void setSpeedItemListener(SpeedItemCallbacks.SpeedItemListener listener) {
        this.listener = listener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        // Only stores the place; the marks change when items are next bound.
        this.selectPosition = selectPosition;
    }

    public void addDownloadingMaterial(MaterialsCutContent content) {
        downloading.add(content.getContentId());
        // Redraws so the ellipsis shows at once.
        notifyDataSetChanged();
    }

    public void removeDownloadingMaterial(String contentId) {
        // No redraw here; the item's mark changes when it is next bound.
        downloading.remove(contentId);
    }

    /** Counts a curve as shown to the user once. */
    public void addExposedMaterial(MaterialsCutContent content) {
        exposed.add(content.getContentId());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_blend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MaterialsCutContent content = contents.get(position);
        boolean cloud = position > 1 && TextUtils.isEmpty(content.getLocalPath());
        // The downloading mark wins over the download mark. For example, place 3 with no local
        // path shows the name plus " ↓" until its id is added to downloading, then " …".
        String mark = downloading.contains(content.getContentId()) ? " …" : cloud ? " ↓" : "";
        holder.name.setText(content.getContentName() + mark);
        holder.name.setSelected(position == selectPosition);
        holder.itemView.setOnClickListener(v -> click(holder.getAdapterPosition()));
    }

    /** What a click on position does (the list places and the content indexes are the same). */
    public void click(int position) {
        // getAdapterPosition gives -1 for a holder with no place, so such clicks are dropped, and
        // so are clicks on a curve being downloaded.
        if (listener == null || position < 0 || downloading.contains(contents.get(position).getContentId())) {
            return;
        }
        // Cloud items go to download first, whatever the selection.
        if (position > 1 && TextUtils.isEmpty(contents.get(position).getLocalPath())) {
            listener.onItemDownloadClick(position, position);
        } else if (position == selectPosition && position > 0) {
            // Reached when the selected item, other than place 0, is clicked again: with selection
            // 1, clicking 1 calls onItemEdited(1, 1). Clicking 0 with 0 selected falls through to
            // onItemClick(0, 0).
            listener.onItemEdited(position, position);
        } else {
            listener.onItemClick(position, position);
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_blend_name);
        }
    }
}
