/*
 * Feeds a RecyclerView from a list that may be a paging PagedList, reusing MaterialItemAdapter's
 * ViewHolder and item layout. Selection state lives in the MediaPickManager singleton. Each item's
 * index is its place in the pick order, with 0 meaning unpicked, and a tap adds, renumbers or
 * removes through the manager. In single-select action types a tap returns the item to the caller
 * instead.
 */
package com.huawei.hms.videoeditor.ui.mediapick.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils2;
import com.huawei.hms.videoeditor.ui.common.utils.TimeFormatUtils;
import com.huawei.hms.videoeditor.ui.materials.ItemClickListener;
import com.huawei.hms.videoeditor.ui.materials.MediaPickManager;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picking grid of the device's videos or pictures: thumbnail, duration of videos and selection
 * number; a tap selects or unselects (single-select modes return the item), the full-screen icon
 * previews.
 */
public class MediaPickAdapter extends RecyclerView.Adapter<MaterialItemAdapter.ViewHolder> {
    private final MediaPickActivity activity;
    private final RelativeLayout.LayoutParams layoutParams;
    /**
     * False only for action types 1003 and 1004; false hides the index badge and makes a tap end
     * the activity with that item.
     */
    private final boolean multiSelect;
    private final MediaPickManager mediaPickManager = MediaPickManager.getInstance();
    /**
     * Never null: setData swaps a null list for an empty one, so getItemCount can always call
     * size.
     */
    private List<MediaData> items = new ArrayList<>();

    public MediaPickAdapter(MediaPickActivity activity) {
        this.activity = activity;
        // Three square cells per row, as in the materials grid.
        int width = (DensityUtils2.getScreenWidth(activity) - DensityUtils2.dp2Px(activity, 48)) / 3;
        // For example, a 1080 px screen at density 3 gives up 144 px to the 48 dp, which leaves
        // 936 / 3 = 312 px a side; every cell shares this one LayoutParams object.
        layoutParams = new RelativeLayout.LayoutParams(width, width);
        multiSelect = activity.actionType != 1003 && activity.actionType != 1004;
    }

    public void setData(List<MediaData> data) {
        items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<MediaData> getData() {
        return items;
    }

    @Override
    public MaterialItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialItemAdapter.ViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_material_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MaterialItemAdapter.ViewHolder holder, int position) {
        // Telling a PagedList which position is bound lets it load the pages near that position; a
        // plain list skips this step.
        if (items instanceof PagedList) {
            ((PagedList<MediaData>) items).loadAround(position);
        }
        MediaData data = items.get(position);
        holder.mContentLayout.setLayoutParams(layoutParams);
        Glide.with(activity).load(data.getUri() != null ? data.getUri() : data.getPath())
            .apply(RequestOptions.centerCropTransform()).placeholder(R.drawable.background_card_add_select)
            .into(holder.mMediaIv);
        holder.mDurationTv.setVisibility(data.isVideo() ? View.VISIBLE : View.GONE);
        // The shown length is what remains after both trims, for example 10000 - 1500 - 500 =
        // 8000; the text is set for pictures too, but their view is hidden.
        holder.mDurationTv.setText(
            TimeFormatUtils.formatDuration(data.getDuration() - data.getCutTrimIn() - data.getCutTrimOut()));
        holder.mDownloadIv.setVisibility(View.GONE);
        holder.aTvHasImport.setVisibility(View.GONE);
        holder.aIndexTv.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        // Index 0 means unpicked, so the badge stays blank on the normal box; any other value is
        // printed on the selected background.
        holder.aIndexTv.setText(data.getIndex() != 0 ? String.valueOf(data.getIndex()) : "");
        holder.aIndexTv.setBackgroundResource(
            data.getIndex() != 0 ? R.drawable.ic_checkbox_selected_index : R.drawable.index_checkbox_normal);
        // The cell and its badge both lead to the same handler, and the lambdas capture the item
        // itself, not its position.
        holder.itemView.setOnClickListener(new ItemClickListener(view -> onItemClick(data)));
        holder.aIndexTv.setOnClickListener(new ItemClickListener(view -> onItemClick(data)));
        holder.fullImageFilter.setOnClickListener(new ItemClickListener(view -> openPreview(data)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(MediaData mediaData) {
        // Single-select: result code 200 with the item under select_result, and the activity
        // closes without touching the manager.
        if (!multiSelect) {
            activity.setResult(200, new Intent().putExtra("select_result", mediaData));
            activity.finish();
        } else if (mediaData.getIndex() == 0) {
            // False means the pick was refused; the manager's maximum picks the plural form and is
            // also the number printed in the toast.
            if (!mediaPickManager.addSelectItem(mediaData)) {
                int max = mediaPickManager.getMaxSelectCount();
                Toast.makeText(activity, activity.getResources()
                    .getQuantityString(R.plurals.media_max_send_images_or_videos_format, max, max),
                    Toast.LENGTH_SHORT).show();
            }
        } else {
            // The items picked after this one move up a number.
            List<MediaData> selected = mediaPickManager.getSelectItemList();
            // If the list is in pick order, index k sits at list position k - 1, so starting at k
            // touches only later items: with three picked and the second tapped, i runs once and
            // gives the third item index 2.
            for (int i = mediaData.getIndex(); i < selected.size(); i++) {
                mediaPickManager.updateSelectIndex(selected.get(i), i);
            }
            // Removal comes after renumbering, so the loop's list positions still match the
            // indices it reads.
            mediaPickManager.removeSelectItem(mediaData);
        }
    }

    private void openPreview(MediaData mediaData) {
        mediaPickManager.setPreviewMediaData(mediaData);
        activity.startActivity(new Intent(activity, MediaPreviewActivity.class).putExtra("mediainfo", mediaData));
    }
}
