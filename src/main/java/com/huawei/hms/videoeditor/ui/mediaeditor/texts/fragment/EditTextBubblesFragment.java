/*
 * Lists text bubbles from the cloud in a four-column grid and puts a downloaded one on the text.
 * onViewCreated looks up the text and builds the grid with its tap, scroll and clear listeners,
 * then observes the view model. Pages append to materialsList, a boundary update sets hasNextPage,
 * and empty, error, loading and progress messages share one status line. A successful download
 * stores the item's local path and applies it only if its cell is still selected. The static
 * accessors let the listeners read and set the paging flags, the selection and the click time.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.materials.AnimationMaterialsAdapter;
import com.huawei.hms.videoeditor.ui.materials.TextBubblesViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

import java.util.ArrayList;
import java.util.List;

/**
 * The text group's bubbles panel: the cloud's bubbles as a grid. A tapped bubble is downloaded
 * first, then put round the selected text (or the text under the playhead); "clear" takes it off.
 */
public class EditTextBubblesFragment extends BaseFragment {
    /**
     * Package-visible, and here only appended to, one page at a time.
     */
    final List<MaterialsCutContent> materialsList = new ArrayList<>();
    TextBubblesViewModel viewModel;
    private AnimationMaterialsAdapter adapter;
    private View clearView;
    private TextView state;
    private HVEWordAsset asset;
    private MaterialsCutContent selectedContent;
    private long clickTime;
    private int currentPage;
    private boolean hasNextPage;
    private boolean loadedByScroll;
    private boolean firstScreenLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_text_bubbles, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Null when there is no text to edit; applyBubble then does nothing.
        asset = EditTextFlowerFragment.selectedWord(new ViewModelProvider(requireActivity()).get(EditPanelController.class));
        state = view.findViewById(R.id.tv_bubble_state);
        clearView = view.findViewById(R.id.tv_bubble_clear);
        clearView.setOnClickListener(new BubbleClearClickListener(this));
        VideoClipsActivity.addTouchListener(this, new BubbleTouchListener(this));
        RecyclerView grid = view.findViewById(R.id.rv_bubbles);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new AnimationMaterialsAdapter(requireContext(), materialsList, R.layout.adapter_text_bubble_item);
        adapter.setItemActionListener(new BubbleItemListener(this));
        grid.setAdapter(adapter);
        grid.addOnScrollListener(new BubbleScrollListener(this));
        viewModel = new ViewModelProvider(this).get(TextBubblesViewModel.class);
        // Each page clears the status line and is appended to the end of the list.
        viewModel.getPageData().observe(getViewLifecycleOwner(), list -> {
            state.setText(null);
            materialsList.addAll(list);
            adapter.notifyDataSetChanged();
        });
        // The flag keeps its last reported value; hasNextPage(fragment) reads it.
        viewModel.getBoundaryData().observe(getViewLifecycleOwner(), more -> hasNextPage = more);
        viewModel.getEmptyData().observe(getViewLifecycleOwner(), state::setText);
        viewModel.getErrorData().observe(getViewLifecycleOwner(), state::setText);
        // Progress is shown as a bare percentage, such as 42%.
        viewModel.getProgressData().observe(getViewLifecycleOwner(), item -> state.setText(item.getProgress() + "%"));
        viewModel.getSuccessData().observe(getViewLifecycleOwner(), this::onDownloadSuccess);
        // The cell is redrawn without its downloading mark, and the status line shows
        // result_illegal.
        viewModel.getFailData().observe(getViewLifecycleOwner(), item -> {
            adapter.removeDownloadingContent(item.getContentId());
            adapter.notifyItemChanged(item.getPosition());
            state.setText(R.string.result_illegal);
        });
        // This stays until the first page, an empty message or an error message replaces it.
        state.setText(R.string.text_loading);
        viewModel.loadColumns();
    }

    /** The downloaded bubble shows as downloaded; if its row is still the selected one, it applies. */
    private void onDownloadSuccess(MaterialsDownloadState item) {
        // The status line and the cell's downloading mark are cleared first, whether or not the
        // bubble applies.
        state.setText(null);
        adapter.removeDownloadingContent(item.getContentId());
        // The data position indexes materialsList; the adapter position is used for redrawing and
        // for the selection check.
        MaterialsCutContent content = materialsList.get(item.getDataPosition());
        content.setLocalPath(item.getLocalPath());
        adapter.notifyItemChanged(item.getPosition());
        // If another cell was tapped in the meantime, this bubble is only stored locally and not
        // applied.
        if (adapter.getSelectedPosition() == item.getPosition()) {
            applyBubble(this, content.getLocalPath(), content.getContentId(), content);
            selectedContent = content;
        }
    }

    static AnimationMaterialsAdapter getAdapter(EditTextBubblesFragment fragment) {
        return fragment.adapter;
    }

    static List<MaterialsCutContent> getMaterialsList(EditTextBubblesFragment fragment) {
        return fragment.materialsList;
    }

    static View getClearView(EditTextBubblesFragment fragment) {
        return fragment.clearView;
    }

    static Context getHostContext(EditTextBubblesFragment fragment) {
        return fragment.getContext();
    }

    /** Puts the bubble at path round the text; an empty path takes the bubble off. */
    static void applyBubble(EditTextBubblesFragment fragment, String path, String contentId, MaterialsCutContent content) {
        // With no text, the call is dropped without notice, for an empty path as well.
        if (fragment.asset != null) {
            fragment.asset.setBubble(path, contentId);
        }
    }

    static void setSelectedContent(EditTextBubblesFragment fragment, MaterialsCutContent content) {
        fragment.selectedContent = content;
    }

    static void setClickTime(EditTextBubblesFragment fragment, long time) {
        fragment.clickTime = time;
    }

    static boolean isLoadedByScroll(EditTextBubblesFragment fragment) {
        return fragment.loadedByScroll;
    }

    static void setLoadedByScroll(EditTextBubblesFragment fragment, boolean loaded) {
        fragment.loadedByScroll = loaded;
    }

    static boolean hasNextPage(EditTextBubblesFragment fragment) {
        return fragment.hasNextPage;
    }

    static void increasePage(EditTextBubblesFragment fragment) {
        // Starts at 0 and is only incremented in this class; nothing here resets it.
        fragment.currentPage++;
    }

    static int getCurrentPage(EditTextBubblesFragment fragment) {
        return fragment.currentPage;
    }

    static boolean isFirstScreenLoaded(EditTextBubblesFragment fragment) {
        return fragment.firstScreenLoaded;
    }

    static void setFirstScreenLoaded(EditTextBubblesFragment fragment, boolean loaded) {
        fragment.firstScreenLoaded = loaded;
    }

    /** A touch elsewhere on the editor screen; the panel keeps its state. */
    static void handleActivityTouch(EditTextBubblesFragment fragment) {
    }
}
