/*
 * Keeps the shown list by reference and tracks downloads in a set of content ids, not positions,
 * so a row shows its progress bar while its id is in the set, wherever the row sits.
 * addDownloadContent marks an item and rebinds it; removeDownloadContent only unmarks it and
 * leaves the redraw to the caller. Progress arrives as an Integer payload that updates only the
 * bar. Taps go through onItemTap, which subclasses override.
 */
package com.huawei.hms.videoeditor.ui.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid of downloadable materials: a tap on one not yet downloaded asks for its download and shows
 * its progress, a tap on a downloaded one selects it.
 */
public class MaterialsItemAdapter extends RecyclerView.Adapter<MaterialsItemAdapter.ViewHolder> {
    private final Context context;
    private final List<MaterialsCutContent> contents;
    /**
     * Content ids now downloading; an id here blocks taps on that item and keeps its progress bar
     * visible.
     */
    private final Set<String> downloading = new HashSet<>();
    private final Set<String> firstScreen = new HashSet<>();
    /**
     * Selected adapter position, -1 for none; setSelectPosition does not redraw, so callers must
     * notify the adapter themselves.
     */
    private int selectPosition = -1;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * This adapter passes the same adapter position for both arguments.
         */
        void onItemClick(int position, int dataPosition);

        void onItemDownload(int position, int dataPosition);
    }

    public MaterialsItemAdapter(Context context, List<MaterialsCutContent> contents) {
        this.context = context;
        this.contents = contents;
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

    public void addDownloadContent(MaterialsCutContent content) {
        downloading.add(content.getContentId());
        // Rebinds the row so its progress bar shows at once.
        notifyItemChanged(contents.indexOf(content));
    }

    public void removeDownloadContent(MaterialsCutContent content) {
        // No notify: the row keeps its bar until it is next bound.
        downloading.remove(content.getContentId());
    }

    /** Contents shown on the first screen, whose covers count for the analytics. */
    public void addFirstScreenContent(MaterialsCutContent content) {
        firstScreen.add(content.getContentId());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_materials_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaterialsCutContent content = contents.get(position);
        holder.name.setText(content.getContentName());
        // Selection is stored by position, not by content id, so it stays on the position when
        // items shift.
        holder.itemView.setSelected(position == selectPosition);
        boolean isDownloading = downloading.contains(content.getContentId());
        holder.progress.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time because the bound position can be stale after changes; -1
            // (NO_POSITION, while the row is being removed) is ignored.
            int pos = holder.getAdapterPosition();
            if (pos >= 0) {
                onItemTap(contents.get(pos), pos);
            }
        });
    }

    /** A tap on item at pos: clicks wait while it downloads. */
    protected void onItemTap(MaterialsCutContent item, int pos) {
        if (listener == null || downloading.contains(item.getContentId())) {
            return;
        }
        // A null or empty local path means not downloaded: a fresh cloud item asks for download,
        // while one with a saved path is picked.
        if (TextUtils.isEmpty(item.getLocalPath())) {
            listener.onItemDownload(pos, pos);
        } else {
            listener.onItemClick(pos, pos);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An Integer payload, as from notifyItemChanged(pos, 42), only shows the bar at 42 and
        // skips the full rebind; any other or no payload rebinds the whole row.
        if (!payloads.isEmpty() && payloads.get(0) instanceof Integer) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress((Integer) payloads.get(0));
            return;
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ProgressBar progress;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            progress = itemView.findViewById(R.id.item_progress);
        }
    }
}
