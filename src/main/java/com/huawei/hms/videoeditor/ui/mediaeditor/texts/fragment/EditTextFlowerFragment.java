/*
 * Lists word art presets from the cloud in a four-column grid and gives a downloaded one to the
 * text. onViewCreated finds the text through selectedWord and builds the grid with materialsGrid,
 * whose tap starts a download. It then routes the view model's results through observers to the
 * static handlers here. One status line carries loading, progress, empty, error and failure text.
 * selectedWord is also used by the bubble and animation panels to pick their text.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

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
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.materials.TextFlowerViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

import java.util.ArrayList;
import java.util.List;

/**
 * The text group's word art panel: the cloud's word art presets as a grid; a tapped preset is
 * downloaded and given to the selected text (or the text under the playhead).
 */
public class EditTextFlowerFragment extends BaseFragment {
    private final List<MaterialsCutContent> flowers = new ArrayList<>();
    private TextFlowerViewModel viewModel;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView state;
    private HVEWordAsset asset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_text_flower, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Looked up once; a text selected later is not picked up by this panel.
        asset = selectedWord(new ViewModelProvider(requireActivity()).get(EditPanelController.class));
        state = view.findViewById(R.id.tv_flower_state);
        RecyclerView grid = view.findViewById(R.id.rv_flower);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The tap lambda reads the viewModel field when it fires. Creating the adapter before the
        // view model is assigned below is therefore fine, since taps come after onViewCreated.
        adapter = materialsGrid(flowers, position -> viewModel.downloadMaterial(position, flowers.get(position)));
        grid.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(TextFlowerViewModel.class);
        viewModel.getSuccessData().observe(getViewLifecycleOwner(), new FlowerDataObserver(this, 0));
        viewModel.getFailData().observe(getViewLifecycleOwner(), new FlowerDataObserver(this, 1));
        viewModel.getPageData().observe(getViewLifecycleOwner(), new FlowerDataObserver(this, 2));
        viewModel.getErrorData().observe(getViewLifecycleOwner(), new FlowerDataObserver(this, 3));
        viewModel.getProgressData().observe(getViewLifecycleOwner(), new FlowerStateObserver(this, 0));
        viewModel.getBoundaryData().observe(getViewLifecycleOwner(), new FlowerStateObserver(this, 1));
        viewModel.getEmptyData().observe(getViewLifecycleOwner(), new FlowerStateObserver(this, 2));
        // This stays until the first page or a message replaces it.
        state.setText(R.string.text_loading);
        viewModel.loadColumns();
    }

    /** The selected text, else the first text under the playhead. */
    static HVEWordAsset selectedWord(EditPanelController controller) {
        // A selected asset that is not text falls through to the playhead search.
        if (controller.getSelectedAsset() instanceof HVEWordAsset) {
            return (HVEWordAsset) controller.getSelectedAsset();
        }
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Lanes and their assets are scanned in order, and the first text covering the current
        // time wins. The start is included and the end excluded, so a text from 1000 to 3000 ms
        // matches at 1000 but not at 3000.
        long now = editor.getTimeLine().getCurrentTime();
        for (HVEStickerLane lane : editor.getTimeLine().getAllStickerLane()) {
            for (HVEAsset item : lane.getAssets()) {
                if (item instanceof HVEWordAsset && item.getStartTime() <= now && now < item.getEndTime()) {
                    return (HVEWordAsset) item;
                }
            }
        }
        // No text covers the playhead, so callers get null and must check for it.
        return null;
    }

    /** A grid of materials by name; a tap hands its position on. */
    static RecyclerView.Adapter<RecyclerView.ViewHolder> materialsGrid(List<MaterialsCutContent> list,
            java.util.function.IntConsumer onTap) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_add_sticker_item, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.item_name)).setText(list.get(position).getContentName());
                // The position is read at tap time, not bind time, so it stays correct after items
                // are added.
                holder.itemView.setOnClickListener(v -> onTap.accept(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
    }

    /** A downloaded preset becomes the text's word art. */
    static void onDownloadSuccess(EditTextFlowerFragment fragment, MaterialsDownloadState state) {
        // The status line is cleared even when there is no text to apply the preset to.
        fragment.state.setText(null);
        if (fragment.asset != null) {
            // Every finished download is applied; nothing checks that it comes from the latest
            // tap.
            fragment.asset.setFlower(state.getLocalPath(), state.getContentId());
        }
    }

    static void onDownloadFail(EditTextFlowerFragment fragment, MaterialsDownloadState state) {
        fragment.state.setText(R.string.result_illegal);
    }

    static void onMaterialsLoaded(EditTextFlowerFragment fragment, List<MaterialsCutContent> list) {
        fragment.state.setText(null);
        // New items are appended; the list is never replaced here.
        fragment.flowers.addAll(list);
        fragment.adapter.notifyDataSetChanged();
    }

    static void onErrorMessage(EditTextFlowerFragment fragment, String message) {
        fragment.state.setText(message);
    }

    static void onDownloadProgress(EditTextFlowerFragment fragment, MaterialsDownloadState state) {
        // Progress is shown as a bare percentage, such as 42%.
        fragment.state.setText(state.getProgress() + "%");
    }

    /** The grid shows the first page; a further page is not asked for. */
    static void onBoundaryChanged(EditTextFlowerFragment fragment, Boolean hasNextPage) {
    }

    static void onEmptyMessage(EditTextFlowerFragment fragment, String message) {
        fragment.state.setText(message);
    }
}
