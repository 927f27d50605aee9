/*
 * Shows videos from a paged list, each with a cover loaded by Glide and its formatted length. In
 * select mode, a tap moves the single selection to that item, redraws the old and new cells and
 * tells the listener. Outside select mode, or with no listener, taps do nothing. Items are
 * identified by file path.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.common.utils.TimeFormatUtils;

/**
 * The videos a sound can be taken from: cover and length; in select mode a tap picks one, framed.
 */
public class AudioExtractAdapter extends PagedListAdapter<MediaData, AudioExtractAdapter.ViewHolder> {
    /**
     * Items match by path, so getPath must not return null. Contents count as the same only for
     * the very same object, so a fresh MediaData for an unchanged path is still rebound.
     */
    private static final DiffUtil.ItemCallback<MediaData> DIFF = new DiffUtil.ItemCallback<MediaData>() {
        @Override
        public boolean areItemsTheSame(@NonNull MediaData oldItem, @NonNull MediaData newItem) {
            return oldItem.getPath().equals(newItem.getPath());
        }

        @Override
        public boolean areContentsTheSame(@NonNull MediaData oldItem, @NonNull MediaData newItem) {
            return oldItem == newItem;
        }
    };

    private final Context context;
    private boolean selectMode;
    /**
     * Adapter position of the framed item, -1 before any tap.
     */
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public AudioExtractAdapter(Context context, boolean selectMode) {
        super(DIFF);
        this.context = context;
        this.selectMode = selectMode;
    }

    /**
     * Only later taps see the new mode; nothing is rebound here.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_audio_extract_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaData item = getItem(position);
        // A paged list gives null for a placeholder that has not loaded yet, and such a cell keeps
        // whatever it showed before.
        if (item == null) {
            return;
        }
        Glide.with(context).load(item.getPath()).into(holder.cover);
        holder.duration.setText(TimeFormatUtils.formatDuration(item.getDuration()));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            if (!selectMode || listener == null) {
                return;
            }
            int previous = selectedPosition;
            // The position is read when the tap happens, because the bound position may have
            // shifted since binding.
            selectedPosition = holder.getBindingAdapterPosition();
            // Both the old and the new cell rebind, so only the new one shows as selected.
            notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
            listener.onItemClick(selectedPosition, item);
        });
    }

    /** A tap on a video in select mode. */
    public interface OnItemClickListener {
        void onItemClick(int position, MediaData item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView duration;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_media);
            duration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
