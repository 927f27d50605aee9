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
 * The transition list: "none" first, then the cloud's transitions; one not yet downloaded asks for
 * its download on a tap, and clicks wait while one downloads.
 */
public class TransitionItemAdapter extends RecyclerView.Adapter<TransitionItemAdapter.ViewHolder> {
    private final Context context;
    private final List<MaterialsCutContent> contents;
    private final Set<String> downloading = new HashSet<>();
    private int selectPosition = -1;
    private boolean itemClickable = true;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isSelf);

        void onDownloadClick(int position);
    }

    public TransitionItemAdapter(Context context, List<MaterialsCutContent> contents) {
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

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    public void addDownloadMaterial(MaterialsCutContent content) {
        downloading.add(content.getContentId());
        notifyItemChanged(contents.indexOf(content));
    }

    public void removeDownloadMaterial(MaterialsCutContent content) {
        downloading.remove(content.getContentId());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_materials_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaterialsCutContent content = contents.get(position);
        holder.name.setText(content.getContentName());
        holder.itemView.setSelected(position == selectPosition);
        holder.progress.setVisibility(downloading.contains(content.getContentId()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener == null || pos < 0 || !itemClickable) {
                return;
            }
            MaterialsCutContent item = contents.get(pos);
            if (item.getContentId() != null && TextUtils.isEmpty(item.getLocalPath())) {
                listener.onDownloadClick(pos);
            } else {
                listener.onItemClick(pos, true);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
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
