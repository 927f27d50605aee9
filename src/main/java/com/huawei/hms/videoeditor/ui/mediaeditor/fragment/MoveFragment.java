/*
 * Lists the clips of video lane 0 as a horizontal row of covers. Each drag-and-drop becomes a
 * MoveIndexAction run through a PanelEdits, so the clip moves at once; the OK button keeps the
 * move, and removing the panel undoes it. The static helpers give the listener classes the
 * fragment's private state: the item list, the adapter, the host activity and the list to refresh.
 * The setup steps must run in order: initView finds the views, initObject builds the adapter on
 * the RecyclerView, initData fills the list and asks for covers, and initEvent wires the
 * listeners.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.core.MoveIndexAction;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.adapter.MoveAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序面板: the main lane's clips as covers; dragging one to another place moves the clip there.
 */
public class MoveFragment extends BaseFragment {
    private TextView tvTitle;
    private View ivCertain;
    private RecyclerView recyclerView;
    private MoveAdapter moveAdapter;
    /**
     * This is the same list object the adapter shows, so every change to it must be followed by a
     * notify call on moveAdapter.
     */
    private final List<MoveItem> moveItems = new ArrayList<>();
    private HVEVideoLane lane;
    /**
     * Created in initObject; its constructor puts the editor history into cache mode until confirm
     * or cancel.
     */
    private PanelEdits edits;
    private EditPanelController viewModel;

    static MoveAdapter getMoveAdapter(MoveFragment fragment) {
        return fragment.moveAdapter;
    }

    static List<MoveItem> getMoveItems(MoveFragment fragment) {
        return fragment.moveItems;
    }

    static List getItemList(MoveFragment fragment) {
        return fragment.moveItems;
    }

    /**
     * getActivity returns null once the fragment is detached, while the requireActivity variants
     * below throw IllegalStateException instead.
     */
    static Activity getAttachedActivity(MoveFragment fragment) {
        return fragment.getActivity();
    }

    static Activity getUiActivity(MoveFragment fragment) {
        return fragment.requireActivity();
    }

    static Activity getHostActivity(MoveFragment fragment) {
        return fragment.requireActivity();
    }

    /**
     * Returns null while detached, so callers must check the result before refreshing.
     */
    static RecyclerView getRefreshTarget(MoveFragment fragment) {
        return fragment.getActivity() == null ? null : fragment.recyclerView;
    }

    /** Scrolls the list to progress (0 to 100) of its length. */
    static void handleProgressChanged(MoveFragment fragment, int progress) {
        // With no items, size() - 1 would be -1 and would give a negative position, hence the
        // guard.
        if (!fragment.moveItems.isEmpty()) {
            // Integer math maps 0..100 onto 0..size-1: with 11 items, progress 50 gives 50 * 10 /
            // 100 = 5, and progress 100 gives 10.
            fragment.recyclerView.scrollToPosition(progress * (fragment.moveItems.size() - 1) / 100);
        }
    }

    /** A clip was dropped: the one from place from now stands where assetInfos (the new order) has it. */
    static void handleItemMove(MoveFragment fragment, int from, boolean isFirstFromCamera, List assetInfos) {
        // The lane still holds the order from before the drop, so index from names the dragged
        // clip; a missing lane leaves moved null and skips the search.
        HVEAsset moved = fragment.lane == null ? null : fragment.lane.getAssetByIndex(from);
        int to = -1;
        // Each element must be an Item. The loop has no break, so if the asset appeared twice, the
        // last place would win.
        for (int i = 0; moved != null && i < assetInfos.size(); i++) {
            to = ((Item) assetInfos.get(i)).asset == moved ? i : to;
        }
        // A clip dragged from place 1 that stands at index 3 in assetInfos yields
        // MoveIndexAction(lane, 1, 3); a drop onto its own place, or a clip not found (to stays
        // -1), makes no edit.
        if (to >= 0 && to != from) {
            fragment.edits.run(new MoveIndexAction(fragment.lane, from, to));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_panel_move;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivCertain = view.findViewById(R.id.iv_certain);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    protected void initObject() {
        // Creating PanelEdits here starts the history cache for everything this panel does.
        edits = new PanelEdits(this);
        moveAdapter = new MoveAdapter(moveItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(moveAdapter);
        moveAdapter.attachTo(recyclerView);
    }

    protected void initData() {
        tvTitle.setText(R.string.clips_move);
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Only the first video lane is listed; without one, the panel stays empty and asks for no
        // covers.
        lane = editor.getTimeLine().getVideoLane(0);
        if (lane == null) {
            return;
        }
        for (HVEAsset asset : lane.getAssets()) {
            moveItems.add(new MoveItem(asset));
        }
        moveAdapter.notifyDataSetChanged();
        // Every item exists before any cover request goes out, and one callback instance serves
        // all clips.
        CoverBitmapCallback coverCallback = new CoverBitmapCallback(this);
        for (HVEAsset asset : lane.getAssets()) {
            // Only visible assets can give a first-frame cover; the other items keep a null
            // bitmap.
            if (asset instanceof HVEVisibleAsset) {
                ((HVEVisibleAsset) asset).getFirstFrameCover(coverCallback);
            }
        }
    }

    protected void initEvent() {
        moveAdapter.setMoveAdapterListener(new MoveFragmentCallback(this));
        ivCertain.setOnClickListener(v -> {
            // Confirm clears the recorded moves, so the cancel in onRemoved that may follow has
            // nothing left to undo.
            edits.confirm();
        });
    }

    @Override
    public void onRemoved() {
        // Undoes every unconfirmed move, newest first, then refreshes the timeline.
        edits.cancel();
    }

    /** A clip of the list and its cover. */
    public static class Item {
        public final HVEAsset asset;
        /**
         * Null until the cover callback fills it; this is the only mutable part of an item.
         */
        public Bitmap bitmap;

        Item(HVEAsset asset) {
            this.asset = asset;
        }
    }

    public static class MoveItem extends Item {
        MoveItem(HVEAsset asset) {
            super(asset);
        }
    }
}
