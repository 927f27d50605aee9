/*
 * Adapter for a grid of downloadable material tiles (images or .mp4 clips) in the media picker,
 * laid out as square cells three to a row. Each bind loads the preview with Glide and looks up the
 * MediaData for the tile's local path in the shared MediaPickManager. It then sets the duration,
 * download, selection-index and imported/cropped state from those two objects. Click listeners
 * wrap task objects that call back into the private handlers through the static bridge methods at
 * the bottom. Picking either returns a result to MediaPickActivity (single-select) or edits the
 * manager's selection list, and the pending maps track downloads in flight.
 */
package com.huawei.hms.videoeditor.ui.mediapick.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.HianalyticsEvent10007;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.adapter.ItemClickTask;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils2;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;
import com.huawei.hms.videoeditor.ui.common.utils.TimeFormatUtils;
import com.huawei.hms.videoeditor.ui.materials.ItemClickListener;
import com.huawei.hms.videoeditor.ui.materials.MaterialsUtils;
import com.huawei.hms.videoeditor.ui.materials.MediaPickManager;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPreviewActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MaterialItemAdapter extends RecyclerView.Adapter<MaterialItemAdapter.ViewHolder> {

    /**
     * Backing list, held by reference and not copied, so changes made by the caller show on the
     * next bind; null yields zero items.
     */
    private final List<MaterialsCutContent> materials;
    private final Context context;
    /**
     * One shared square size for every cell, computed once in the constructor and applied on each
     * bind.
     */
    private final RelativeLayout.LayoutParams layoutParams;

    /**
     * Keyed by content id, in insertion order; an id present here blocks a second download request
     * for that tile in handleItemClick.
     */
    private final Map<String, MaterialsCutContent> selectedContents = new LinkedHashMap<>();
    /**
     * Items whose download is in progress, keyed by content id, so adding the same id twice counts
     * once.
     */
    private final Map<String, MaterialsCutContent> pendingContents = new LinkedHashMap<>();
    private int pendingCount = 0;
    /**
     * Cleared in the constructor for two action types; when false, binding hides the index,
     * overlay and imported label, and finishWithMedia returns the picked item instead of toggling
     * it.
     */
    private boolean multiSelect = true;
    private boolean clickEnabled = true;
    private boolean showDownloadProgress;
    /**
     * -1 means no duration limit; any other value tints tiles shorter than it.
     */
    private long maxDuration = -1;
    /**
     * Media already imported elsewhere; isInMediaList matches tiles against it by path.
     */
    private List<MediaData> mediaDataList;
    private SelectionListener listener;
    private final MediaPickManager mediaPickManager;

    /**
     * Volatile, so a position written on one thread is visible to a reader on another.
     */
    private volatile int currentPosition = -1;

    //Interface callback for actions such as downloading clicks
    public interface SelectionListener {
        void onDownloadRequested(int position, boolean isMain);
        void onItemSelected(int position, boolean isMain);
    }

    public MaterialItemAdapter(Context context, List<MaterialsCutContent> materialsCutContents) {
        this.context = context;
        this.materials = materialsCutContents;
        mediaPickManager = MediaPickManager.getInstance();
        int screenWidth = DensityUtils2.getScreenWidth(context);
        int PADDING = 48;
        // Screen width minus 48dp of total padding, split into three columns; for example a 1080px
        // screen at density 3 gives (1080 - 144) / 3 = 312px per side.
        int width = (screenWidth - DensityUtils2.dp2Px(context, PADDING)) / 3;
        layoutParams = new RelativeLayout.LayoutParams(width, width);
        if (context instanceof MediaPickActivity) {
            MediaPickActivity activity = (MediaPickActivity) context;
            if (activity.actionType == 1003
                || activity.actionType == 1004) {
                multiSelect = false;
            }
        }
    }

    /**
     * These static accessors expose private state to code outside the adapter; getSelectedContents
     * returns the live map, so writes through it change the adapter's state.
     */
    public static int getPendingCount(MaterialItemAdapter adapter) {
        return adapter.pendingCount;
    }

    public static SelectionListener getListener(MaterialItemAdapter adapter) {
        return adapter.listener;
    }

    public static Map<String, MaterialsCutContent> getSelectedContents(MaterialItemAdapter adapter) {
        return adapter.selectedContents;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_material_item,
            parent, false);
        return new ViewHolder(view);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Repeated ids are ignored, and pendingCount always equals the map size after the call.
     */
    public void addPendingContent(MaterialsCutContent content) {
        if (!pendingContents.containsKey(content.getContentId())) {
            pendingContents.put(content.getContentId(), content);
        }
        pendingCount = pendingContents.size();
    }

    public void removePendingContent(MaterialsCutContent content) {
        // A null item or an empty map only logs and returns, so no analytics event is posted in
        // that case.
        if (content == null || pendingContents.size() == 0) {
            SmartLog.e("MaterialItemAdapter", "input materials is null");
            return;
        }
        pendingContents.remove(content.getContentId());
        // The event is posted only when the last pending item goes. It carries pendingCount,
        // which is set only by addPendingContent, so it is the size after the most recent add.
        if (pendingContents.size() == 0) {
            SmartLog.w("MaterialItemAdapter", "HianalyticsEvent10007 postEvent");
            HianalyticsEvent10007.postEvent(content, pendingCount, System.currentTimeMillis(),true, 200);
        }
    }

    public void setShowDownloadProgress(boolean showDownloadProgress) {
        this.showDownloadProgress = showDownloadProgress;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        holder.mContentLayout.setLayoutParams(layoutParams);
        // The MediaData is looked up by the tile's local path, so selection index, trim values and
        // duration all come from the manager's record for that path.
        final MaterialsCutContent cutContent = materials.get(position);
        final MediaData mediaData = mediaPickManager.getMediaDataByPath(cutContent.getLocalPath());
        MaterialsUtils.logValue("onBindViewHolder:", position, "MaterialItemAdapter");
        // The card background is loaded as a Glide thumbnail so it shows while the real preview
        // loads.
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
            .asBitmap().load(R.drawable.background_card_add_select);
        // Uses the preview URL when it is non-empty, else the item's local drawable id, cropped to
        // fill the cell and cached on disk in all forms.
        Glide.with(context).
            asBitmap().
            load(!StringUtils2.isEmpty(cutContent.getPreviewImageUrl()) ?
            cutContent.getPreviewImageUrl() : cutContent.getLocalDrawableId()).
            thumbnail(bitmapRequest).
            apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop()))).
            diskCacheStrategy(DiskCacheStrategy.ALL).
            listener(new GlideRequestListener(this,cutContent)).
            into(holder.mMediaIv);

        // A tile counts as video only when its thumb URL contains ".mp4"; other tiles hide the
        // duration label and keep whatever mask background they already had.
        if (cutContent.getThumbImageUrl() != null && cutContent.getThumbImageUrl().contains(".mp4")) {
            holder.mDurationTv.setVisibility(View.VISIBLE);
            holder.mDurationTv.setText((TimeFormatUtils.formatDuration(cutContent.getDuration()* 1000L)));
            // When either trim is set, the shown length is the full duration minus both trims; for
            // a 10000 ms clip trimmed 1000 in and 2000 out the label formats 7000 ms.
            if (mediaData.getCutTrimOut() > 0 || mediaData.getCutTrimIn() > 0) {
                holder.mDurationTv.setText((TimeFormatUtils.formatDuration(
                    mediaData.getDuration() - mediaData.getCutTrimIn() - mediaData.getCutTrimOut())));
            } else {
                holder.mDurationTv.setText((TimeFormatUtils.formatDuration(mediaData.getDuration())));
            }

            // Compares the raw content duration, without the *1000 scaling used for display,
            // against maxDuration.
            if (maxDuration != -1) {
                if (cutContent.getDuration() < maxDuration) {
                    holder.mMaskView.setBackgroundResource(R.drawable.color_ccc_70_0_bg);
                } else {
                    holder.mMaskView.setBackgroundResource(R.color.transparent);
                }
            } else {
                holder.mMaskView.setBackgroundResource(R.color.transparent);
            }
        } else {
            holder.mDurationTv.setVisibility(View.GONE);
        }

        // A tile with no local path is shown as downloadable unless its id is "-1", which is
        // always treated as present.
        if (StringUtils2.isEmpty(cutContent.getLocalPath())
            && !cutContent.getContentId().equals("-1")){
            // The progress bar is hidden here only when showDownloadProgress is set; otherwise it
            // keeps its current visibility, such as the spinner shown after a download click.
            if (showDownloadProgress) {
                holder.mDownloadPb.setVisibility(View.GONE);
            }
            holder.mDownloadIv.setVisibility(View.VISIBLE);
            holder.fullImageFilter.setVisibility(View.GONE);
            holder.aIndexTv.setVisibility(View.GONE);
        } else {
            holder.mDownloadIv.setVisibility(View.INVISIBLE);
            holder.mDownloadPb.setVisibility(View.GONE);
            holder.fullImageFilter.setVisibility(View.VISIBLE);
            holder.aIndexTv.setVisibility(View.VISIBLE);
        }

        //Set selection status
        if (mediaData.getIndex() != 0) {
            holder.aIndexTv.setText(String.valueOf(mediaData.getIndex()));
            holder.aIndexTv.setBackgroundResource(R.drawable.ic_checkbox_selected_index);
        } else {
            holder.aIndexTv.setText("");
            holder.aIndexTv.setBackgroundResource(R.drawable.index_checkbox_normal);
        }

        //Set the imported/cropped status
        if (isInMediaList(cutContent) || isCropped(mediaData)) {
            holder.aTvHasImport.setVisibility(View.VISIBLE);
            if (isInMediaList(cutContent)) {
                holder.aTvHasImport.setText(R.string.media_imported);
            }
            if (isCropped(mediaData)) {
                holder.aTvHasImport.setText(R.string.media_cropped);
            }
        } else {
            holder.aTvHasImport.setVisibility(View.INVISIBLE);
        }

        // Single-select mode overrides the visibility set above, so this must stay after the
        // download and import blocks.
        if (!multiSelect) {
            holder.aIndexTv.setVisibility(View.GONE);
            holder.fullImageFilter.setVisibility(View.GONE);
            holder.aTvHasImport.setVisibility(View.GONE);
        }

        //Set click logic
        holder.mDownloadIv.setOnClickListener(new ItemClickListener(new ItemDownloadClick(
            this,cutContent, position, holder)));

        holder.aIndexTv.setOnClickListener(new ItemClickListener(new ItemClickTask(
            this,mediaData, cutContent, position)));

        holder.fullImageFilter.setOnClickListener(new ItemFilterClick(this,cutContent
            , mediaData, 0));

        holder.itemView.setOnClickListener(new ItemClickListener(
            new ItemSelectClick(this,cutContent, position, mediaData, holder, 0)));
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Single-select hands the item back through the activity result (code 200, key
     * "select_result") and finishes; this only happens when the context is a MediaPickActivity,
     * otherwise nothing is done.
     */
    private void finishWithMedia(MediaData mediaData) {
        if (!multiSelect) {
            if (context instanceof MediaPickActivity) {
                MediaPickActivity activity = (MediaPickActivity) context;
                Intent intent = new Intent();
                intent.putExtra("select_result", mediaData);
                activity.setResult(200, intent);
                activity.finish();
            }
        } else {
            // In multi-select mode an unselected item (index 0) is added and a selected one is
            // removed, so a click toggles it.
            if (mediaData.getIndex() == 0) {
                // A false return means the manager refused the add. The toast then reports
                // getMaxSelectCount() as the limit.
                boolean addRet = mediaPickManager.addSelectItem(mediaData);
                if (!addRet) {
                    Toast.makeText(context,
                        context.getResources().getQuantityString(R.plurals
                            .media_max_send_images_or_videos_format, mediaPickManager.getMaxSelectCount(),
                            mediaPickManager.getMaxSelectCount()),
                        Toast.LENGTH_SHORT).show();
                }
            } else {
                // Renumbers the items after the removed one before removing it; with indexes 1 to
                // 4 in list order and index 2 removed, i runs 2 and 3, giving the items at
                // positions 2 and 3 the indexes 2 and 3.
                for (int i = mediaData.getIndex(); i < mediaPickManager.getSelectItemList().size(); i++) {
                    MediaData followingData = mediaPickManager.getSelectItemList().get(i);
                    mediaPickManager.updateSelectIndex(followingData,i);
                }
                mediaPickManager.removeSelectItem(mediaData);
            }
        }
    }

    /**
     * Linear scan by path equality; a null or empty list means no tile is marked imported.
     */
    private boolean isInMediaList(MaterialsCutContent cutContent) {
        if (mediaDataList != null && mediaDataList.size() > 0) {
            for (MediaData mediaData : mediaDataList) {
                if (mediaData.getPath().equals(cutContent.getLocalPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mContentLayout;
        public ImageFilterView mMediaIv;
        public ImageView mDownloadIv;
        public TextView mDurationTv;
        public View mMaskView;
        public TextView aIndexTv;
        public TextView aTvHasImport;
        public ProgressBar mDownloadPb;
        public ImageFilterView fullImageFilter;

        public ViewHolder(View itemView) {
            super(itemView);
            mContentLayout = itemView.findViewById(R.id.content_layout);
            mMediaIv = itemView.findViewById(R.id.item_image_view);
            mMaskView = itemView.findViewById(R.id.mask_view);
            fullImageFilter = itemView.findViewById(R.id.if_full);
            mDownloadIv = itemView.findViewById(R.id.item_download_view);
            mDownloadPb = itemView.findViewById(R.id.item_progress);
            aTvHasImport = itemView.findViewById(R.id.tv_has_import);
            mDurationTv = itemView.findViewById(R.id.tv_duration);
            aIndexTv = itemView.findViewById(R.id.tv_index);
        }
    }

    @Override
    public int getItemCount() {
        return materials == null ? 0 : materials.size();
    }

    /**
     * Fills the MediaData from the material only when it has no path yet, so an entry already
     * filled in keeps its values, then toggles or returns it.
     */
    private void applyMaterialToMedia(MediaData mediaData, MaterialsCutContent content, int position, View view){
        if (StringUtils2.isEmpty(mediaData.getPath())) {
            mediaData.setStatus(0);
            mediaData.setPath(content.getLocalPath());
            mediaData.setCoverUrl(content.getPreviewImageUrl());
            mediaData.setSource("material");
            // The mime type follows the same ".mp4" test used for the duration label when binding.
            mediaData.setMimeType(content.getThumbImageUrl() != null && content.getThumbImageUrl().contains(".mp4") ? "video/mp4" : "image");
        }
        finishWithMedia(mediaData);
    }

    /**
     * Unlike the click path, this always overwrites the MediaData's mime type, path and duration
     * (scaled by 1000) before storing it as the manager's preview item and passing it as the
     * "mediainfo" extra.
     */
    private void openPreview(MaterialsCutContent cutContent, MediaData mediaData, View view) {
        Intent intent = new Intent(context, MediaPreviewActivity.class);
        mediaData.setMimeType(cutContent.getThumbImageUrl() != null && cutContent.getThumbImageUrl().contains(".mp4") ? "video/mp4" : "image");
        mediaData.setPath(cutContent.getLocalPath());
        mediaData.setDuration(cutContent.getDuration() * 1000L);
        mediaPickManager.setPreviewMediaData(mediaData);
        intent.putExtra("mediainfo", mediaData);
        MediaPickManager.getInstance().setPreviewMediaData(mediaData);
        context.startActivity(intent);
    }

    /**
     * Any positive trim at either end counts as cropped.
     */
    private boolean isCropped(MediaData mediaData) {
        return (mediaData.getCutTrimOut() > 0 || mediaData.getCutTrimIn() > 0);
    }

    public void setMediaDataList(List<MediaData> mediaDataList) {
        this.mediaDataList = mediaDataList;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void addSelectedContent(MaterialsCutContent materialsCutContent) {
        selectedContents.put(materialsCutContent.getContentId(), materialsCutContent);
    }

    public void removeSelectedContent(String contentId) {
        selectedContents.remove(contentId);
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    /**
     * Does nothing while clicks are disabled or no listener is set. A tile without a local path
     * (and not id "-1") starts a download. Any other tile is selected.
     */
    private void handleItemClick(MaterialsCutContent content, int position, MediaData mediaData, MaterialItemAdapter.ViewHolder holder, View view){
        if(!clickEnabled) {
            return;
        }
        if (listener != null) {
            if (StringUtils2.isEmpty(content.getLocalPath()) && !content.getContentId().equals("-1")) {
                // Skips ids already in selectedContents, so a repeated click does not request the
                // same download twice; the icon is swapped for the spinner at once.
                if (!selectedContents.containsKey(content.getContentId())) {
                    // The flag passed is clickEnabled, which is always true here because the
                    // method returns early otherwise.
                    listener.onDownloadRequested(position, clickEnabled);
                    holder.mDownloadIv.setVisibility(View.INVISIBLE);
                    holder.mDownloadPb.setVisibility(View.VISIBLE);
                }
            } else {
                // Handle selection.
                listener.onItemSelected(position, clickEnabled);
                if(StringUtils2.isEmpty(mediaData.getPath())) {
                    mediaData.setMimeType((content.getThumbImageUrl() != null && content.getThumbImageUrl().contains(".mp4")) ? "video/mp4" : "image");
                    mediaData.setStatus(0);
                    mediaData.setPath(content.getLocalPath());
                    mediaData.setCoverUrl(content.getPreviewImageUrl());
                    mediaData.setSource("material");
                }
                finishWithMedia(mediaData);
            }
        }
    }

    /**
     * Static bridges that let the click task objects reach the private handlers of a given
     * adapter.
     */
    public static void handleItemClickStatic(MaterialItemAdapter adapter, MaterialsCutContent content, int position, MediaData mediaData, MaterialItemAdapter.ViewHolder holder, View view){
        adapter.handleItemClick(content, position, mediaData, holder, view);
    }
    public static void openPreviewStatic(MaterialItemAdapter adapter, MaterialsCutContent content, MediaData mediaData, View view){
        adapter.openPreview(content, mediaData, view);
    }
    public static void applyMaterialStatic(MaterialItemAdapter adapter, MediaData mediaData, MaterialsCutContent content, int position, View view){
        adapter.applyMaterialToMedia(mediaData, content, position, view);
    }
}
