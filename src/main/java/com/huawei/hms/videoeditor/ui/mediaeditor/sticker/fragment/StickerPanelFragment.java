/*
 * Shows the stickers of the first sticker column in a four-column grid and adds a tapped one to
 * the timeline. The chain runs through LiveData. loadColumn asks MaterialViewModel for the
 * columns, and their arrival selects column 0, which clears the grid and loads page 0 from
 * MaterialsCutViewModel. Each page is appended, and a true loading flag asks for the next one. A
 * tap requests the sticker's address, the address starts the download, and a finished download
 * calls addSticker. All observers are bound to the view's lifecycle.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.core.AddStickerAction;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.LaneSizeCheckUtils;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.materials.MaterialViewModel;
import com.huawei.hms.videoeditor.ui.materials.MaterialsCutViewModel;
import com.huawei.hms.videoeditor.ui.common.view.tab.TabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit menu's sticker panel: the cloud's sticker column as a grid. A tapped sticker is
 * downloaded and added from the playhead for 3 s on a free sticker lane, as one undoable step.
 */
public class StickerPanelFragment extends BaseFragment {
    /**
     * In milliseconds on the timeline clock.
     */
    private static final int DEFAULT_DURATION = 3000;

    /**
     * Grows page by page and is cleared only when a column is selected.
     */
    private final List<MaterialsCutContent> stickers = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private View loadingLayout;
    private View errorLayout;
    private TextView errorText;
    private MaterialViewModel columnsViewModel;
    private MaterialsCutViewModel cutViewModel;
    private MaterialsCutContent column;
    /**
     * The page of the column last requested; the next request uses ++page.
     */
    private int page;
    /**
     * Replaced whenever the column list arrives. invokeTabSelectListener reads it, so it must be
     * set before a column is selected.
     */
    private List<MaterialsCutContent> columns;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_sticker_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadingLayout = view.findViewById(R.id.loading_layout);
        errorLayout = view.findViewById(R.id.error_layout);
        errorText = view.findViewById(R.id.error_text);
        // Tapping the error layout retries from the column list.
        errorLayout.setOnClickListener(v -> loadColumn());
        RecyclerView grid = view.findViewById(R.id.pager_recycler_view);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The empty body subclasses the abstract ViewHolder.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_add_sticker_item, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.item_name)).setText(stickers.get(position).getContentName());
                holder.itemView.setOnClickListener(v -> {
                    // Read at tap time so a reused holder names its current sticker. -1 is passed
                    // as the previous position because the grid keeps no selection.
                    int at = holder.getAdapterPosition();
                    cutViewModel.requestDownloadUrl(at, -1, stickers.get(at));
                });
            }

            @Override
            public int getItemCount() {
                return stickers.size();
            }
        };
        grid.setAdapter(adapter);
        // The cloud's root materials column lists the sticker columns; the first one fills the grid.
        columnsViewModel = new ViewModelProvider(this).get(MaterialViewModel.class);
        // Each list replaces columns. An empty list shows the empty text; otherwise column 0 is
        // selected.
        columnsViewModel.getContentListData().observe(getViewLifecycleOwner(), list -> {
            columns = list;
            if (columns.isEmpty()) {
                showState(false, getString(R.string.result_empty));
            } else {
                invokeTabSelectListener(this, 0, null, null);
            }
        });
        columnsViewModel.getEmptyMessageData().observe(getViewLifecycleOwner(), message -> showState(false, message));
        columnsViewModel.getErrorData().observe(getViewLifecycleOwner(), message -> showState(false, message));
        // Its pages (all of them, one after the other); a tapped sticker's address, then its download.
        cutViewModel = new ViewModelProvider(this).get(MaterialsCutViewModel.class);
        cutViewModel.getCutContents().observe(getViewLifecycleOwner(), contents -> {
            showState(false, null);
            // Appends rather than replaces, so consecutive pages build one list; the showState
            // call before it hides both loading and error.
            stickers.addAll(contents);
            adapter.notifyDataSetChanged();
        });
        cutViewModel.getLoadingFlag().observe(getViewLifecycleOwner(), more -> {
            if (more) {
                // Pre-increment: after page 0 the next request is page 1.
                cutViewModel.loadColumnPage(column, ++page);
            }
        });
        cutViewModel.getStatusCode().observe(getViewLifecycleOwner(),
            code -> showState(false, getString(code == 1 ? R.string.result_empty : R.string.result_illegal)));
        cutViewModel.getCutInfo().observe(getViewLifecycleOwner(),
            event -> cutViewModel.downloadContent(event.getPosition(), event.getPreviousPosition(), event.getContent()));
        cutViewModel.getMaterialBean().observe(getViewLifecycleOwner(), state -> {
            // State 2 adds the sticker from its local path and state 3 shows the illegal-result
            // text; other states leave the panel as it is.
            if (state.getState() == 2) {
                addSticker(state.getLocalPath());
            } else if (state.getState() == 3) {
                showState(false, getString(R.string.result_illegal));
            }
        });
        loadColumn();
    }

    private void loadColumn() {
        showState(true, null);
        // Shows only the loading layout and hides any earlier error.
        columnsViewModel.loadTopColumns();
    }

    private void loadPage(String columnId) {
        column = new MaterialsCutContent();
        column.setContentId(columnId);
        // A new column restarts paging from 0.
        page = 0;
        cutViewModel.loadColumnPage(column, page);
    }

    /** Adds the downloaded sticker from the playhead on the first sticker lane free there. */
    private void addSticker(String path) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Without an editor nothing is added.
        if (editor == null) {
            return;
        }
        long now = editor.getTimeLine().getCurrentTime();
        // The lane must be free over the whole span: with the playhead at 10000 ms the sticker
        // covers 10000 to 13000.
        HVEStickerLane lane = LaneSizeCheckUtils.getStickerFreeLan(editor, now, now + DEFAULT_DURATION);
        // The asset gets the lane's editor reference and the same 3000 ms as the span.
        HVEVisibleAsset asset = new HVEVisibleAsset(lane.getEditorReference(), path, DEFAULT_DURATION,
            HVEAsset.HVEAssetType.STICKER);
        new AddStickerAction(ActionType.ADD_STICKER, lane, asset, now, now + DEFAULT_DURATION).execute();
    }

    private void showState(boolean loading, String error) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(error == null ? View.GONE : View.VISIBLE);
        // Set even when null, which leaves the text empty while the layout is hidden.
        errorText.setText(error);
    }

    /** A sticker column was selected: the grid shows its stickers. */
    public static void invokeTabSelectListener(StickerPanelFragment fragment, int position, TabInfo tab, TabInfo lastTab) {
        // Cleared and redrawn before loading, so the old column's stickers do not stay while the
        // new one loads.
        fragment.stickers.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.loadPage(fragment.columns.get(position).getContentId());
    }
}
