/*
 * Shows animation materials in a grid of square cells and turns taps into select or download
 * requests for an OnItemActionListener. Cell size comes from the screen width, with eight columns
 * on tablets and four otherwise. Each cell shows a cover from a URL or a local drawable, a
 * selection frame when its row equals selectedPosition, and a download icon while the item has no
 * local path. Two id-keyed maps carry state across rows: ids being downloaded, whose taps are
 * ignored, and pending ids, whose emptying posts one analytics event. Callers drive it by adding
 * and removing those ids and by setting the selected position.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.huawei.hms.videoeditor.sdk.hianalytics.imp.HianalyticsEvent10007;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommonRecyclerAdapter;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.videoeditor.ui.common.adapter.ItemClickHandler;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils2;
import com.huawei.hms.videoeditor.ui.common.utils.DisplayUtils;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnimationMaterialsAdapter extends CommonRecyclerAdapter<MaterialsCutContent> {
    private static final String TAG = "TextBubblesAdapter";

    /**
     * Keyed by content id, so adding the same content twice keeps a single entry; handleItemClick
     * reads it to ignore taps on items listed here.
     */
    private final Map<String, MaterialsCutContent> downloadingContents = new LinkedHashMap<>();

    private final int itemSize;

    /**
     * pendingCount holds the size after the most recent add and is never lowered by removals:
     * after adding A and B and then removing both, the event posted on emptying reports 2.
     */
    private final Map<String, MaterialsCutContent> pendingContents = new LinkedHashMap<>();
    private int pendingCount = 0;

    private OnItemActionListener itemActionListener;

    /**
     * -1 matches no row, so no cell shows the selection frame; volatile makes a write on one
     * thread visible to binding on another.
     */
    private volatile int selectedPosition = -1;

    public AnimationMaterialsAdapter(Context context, List<MaterialsCutContent> dataList, int layId) {
        super(context, dataList, layId);
        // Usable width is the screen width less 56dp, split into eight columns on tablets and four
        // otherwise; a 1080px phone on which 56dp is 168px gets (1080 - 168) / 4 = 228px cells.
        if (DisplayUtils.isTablet()){
            itemSize =  (DensityUtils2.getScreenWidth(context) - (DensityUtils2.dp2px(context, 56.0F))) / 8;
        }else {
            itemSize =  (DensityUtils2.getScreenWidth(context) - (DensityUtils2.dp2px(context, 56.0F))) / 4;
        }
    }

    public void addPendingContent(MaterialsCutContent contents){
        if(!pendingContents.containsKey(contents.getContentId())){
            pendingContents.put(contents.getContentId(),contents);
        }
        // A duplicate id leaves the map unchanged, so the count does not grow.
        pendingCount = pendingContents.size();
    }

    static int getPendingCount(AnimationMaterialsAdapter adapter) {
        return adapter.pendingCount;
    }

    public void removePendingContent(MaterialsCutContent contents){
        // Returning when nothing is pending means a removal after the map has emptied cannot post
        // the event a second time.
        if (contents == null || pendingContents.size() == 0) {
            SmartLog.e(TAG, "input materials is null");
            return;
        }
        pendingContents.remove(contents.getContentId());
        if (pendingContents.size() == 0) {
            SmartLog.w(TAG,"HianalyticsEvent10007 postEvent");
            // Posted only by the removal that empties the map, using the last removed content and
            // the count recorded at the latest add.
            HianalyticsEvent10007.postEvent(contents, pendingCount, System.currentTimeMillis(), true,200);
        }
    }

    /** Rows are the list's items one to one, so the data position is the row. */
    @Override
    public void convert(RViewHolder holder, MaterialsCutContent data, int position, int kind) {
        bindViewHolder(holder, data, position, position);
    }

    public void bindViewHolder(RViewHolder holder, MaterialsCutContent data, int viewType, int position) {
        View itemSelectView = holder.getView(R.id.item_select_view);
        View itemNormalView = holder.getView(R.id.item_normal_view);
        ImageView itemImageView = holder.getView(R.id.item_image_view);
        // The first row's image is fitted inside the cell without stretching; every other row is
        // stretched to fill it.
        if (position == 0) {
            itemImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            itemImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        ImageView downloadView = holder.getView(R.id.item_download_view);
        ProgressBar progressBar = holder.getView(R.id.item_progress);
        // New square layout params on each bind force the cell to itemSize, whatever the layout
        // file sets.
        holder.itemView.setLayoutParams(new ConstraintLayout.LayoutParams(itemSize, itemSize));
        itemSelectView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        itemNormalView.setVisibility(selectedPosition == position ? View.INVISIBLE : View.VISIBLE);
        Glide.with(context)
            .load(StringUtils2.isEmpty(data.getPreviewImageUrl()) ? (Object) data.getLocalDrawableId() : data.getPreviewImageUrl())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(new CoverLoadListener(this, data))
            .into(itemImageView);
        // Without a local path the download icon shows. The progress bar is hidden on every bind
        // and becomes visible only after a tap in handleItemClick.
        if (StringUtils2.isEmpty(data.getLocalPath())) {
            progressBar.setVisibility(View.GONE);
            downloadView.setVisibility(View.VISIBLE);
        } else {
            downloadView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        itemNormalView.setVisibility(selectedPosition == position ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(new ItemClickListener(new ItemClickHandler(this, data, position, viewType, downloadView, progressBar, 4)));
        // The holder's click listener is set on every bind, so a recycled view acts on this row's
        // data and position.
        holder.itemView.setOnClickListener(new ItemSelectListener(this, data, position, viewType,downloadView,progressBar));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * itemClick handle
     *
     * @param data clicked data
     * @param position clicked position
     * @param viewType adapter viewType
     * @param downloadView downloadView
     * @param progressBar progressBar
     */
    public static void handleItemClick(AnimationMaterialsAdapter adapter, MaterialsCutContent data, int position, int viewType, ImageView downloadView, ProgressBar progressBar) {
        adapter.handleItemClick(data, position, viewType, downloadView, progressBar, null);
    }

    /** Rows asked for in one page. */
    public int getPageSize() {
        // Matches the 20 rows that loadMaterialsPage requests per page.
        return 20;
    }

    /**
     * Without a listener a tap does nothing. An item with a local path triggers onItemDownload.
     * One without triggers onItemSelected and swaps the download icon for the progress bar, unless
     * its id is already downloading; in that case the tap is ignored so the same material is not
     * requested twice.
     */
    private void handleItemClick(MaterialsCutContent data, int position, int viewType, ImageView downloadView, ProgressBar progressBar, View itemNormalView) {
        if (itemActionListener != null) {
            if (!StringUtils2.isEmpty(data.getLocalPath())) {
                itemActionListener.onItemDownload(position, viewType);
            } else {
                if (!downloadingContents.containsKey(data.getContentId())) {
                    itemActionListener.onItemSelected(position, viewType);
                    downloadView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setItemActionListener(OnItemActionListener listener) {
        itemActionListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void addDownloadingContent(MaterialsCutContent contents){
        // Put replaces any entry with the same id; taps on the item stay ignored until
        // removeDownloadingContent is called with that id.
        downloadingContents.put(contents.getContentId(),contents);
    }

    public void removeDownloadingContent(String contentId){
        downloadingContents.remove(contentId);
    }

    /**
     * Both callbacks receive the row position and the viewType given to bindViewHolder, which
     * convert also sets to the position.
     */
    public interface OnItemActionListener {

        void onItemSelected(int position, int viewType);

        void onItemDownload(int position, int viewType);
    }
}
