/*
 * Binds a caller-owned list of pictures into ImageViews built in code, with no layout file. Each
 * bind loads the picture with Glide and sets a click listener that reports the bound position
 * through OnItemClickListener. The caller decides what a position means.
 */
package com.huawei.hms.videoeditor.ui.mediapick.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils2;
import com.huawei.hms.videoeditor.ui.materials.ItemClickListener;

import java.util.List;

/**
 * A grid of pictures, three square cells a row; a tap hands the position to the listener.
 */
public class PicturePickAdapter extends RecyclerView.Adapter<PicturePickAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held as given and never changed here; a caller that changes it must notify the adapter, as
     * RecyclerView requires.
     */
    private final List<MediaData> pictures;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PicturePickAdapter(Context context, List<MediaData> pictures, OnItemClickListener listener) {
        this.context = context;
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Each cell is square and a third of the screen width with nothing taken off for spacing,
        // for example 1080 / 3 = 360 px.
        int width = DensityUtils2.getScreenWidth(context) / 3;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(width, width));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaData picture = pictures.get(position);
        Glide.with(context).load(picture.getUri() != null ? picture.getUri() : picture.getPath())
            .apply(RequestOptions.centerCropTransform()).placeholder(R.drawable.background_card_add_select)
            .into((ImageView) holder.itemView);
        // The listener reports the position the row was bound at; ItemClickListener wraps the
        // lambda.
        holder.itemView.setOnClickListener(new ItemClickListener(view -> listener.onItemClick(position)));
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
