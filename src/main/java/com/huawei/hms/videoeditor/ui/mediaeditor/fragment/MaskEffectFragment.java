/*
 * Lists the mask materials of one cloud column page by page, downloads a material when it is
 * picked, and puts it on the selected clip as the clip's only MASK effect. The clip and its mask
 * at opening time are captured in onViewCreated. Reset and cancel go back to that mask, "none"
 * removes every mask, and confirm closes the panel keeping what is applied. Observers on
 * MaterialItemViewModel feed pages, download results, progress, errors and the has-next flag into
 * the static handlers, which also expose private state outside the instance. Applying or removing
 * a mask records the selection in the activity-wide EditPanelController.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.adapter.MaterialsItemAdapter;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.materials.MaterialItemViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Mask panel of the selected clip: the mask materials of the cloud's mask column in a grid, "none",
 * reset (back to the mask the clip had when the panel opened), confirm and cancel.
 */
public class MaskEffectFragment extends BaseFragment {
    /**
     * Content id sent as the column of every page request in loadPage.
     */
    static final String MASK_COLUMN_ID = "1100000000000000211";

    private MaterialItemViewModel maskViewModel;
    private EditPanelController editViewModel;
    private MaterialsItemAdapter maskAdapter;
    private final List<MaterialsCutContent> contentList = new ArrayList<>();
    private View noneView;
    private View errorLayout;
    private View emptyLayout;
    private View emptyHintView;
    private AVLoadingIndicatorView loadingView;
    private HVEAsset asset;
    /**
     * The mask the clip had when the panel opened, or null. restoreOriginal puts this same object
     * back.
     */
    private HVEEffect originalMask;
    private MaterialsCutContent currentSelectContent;
    private String currentSelectPath;
    private String currentSelectedName;
    /**
     * Page index passed to loadContentPage. Page 0 replaces the list when it arrives; later pages
     * extend it.
     */
    private int currentPage = 0;
    private int loadIndex = 0;
    /**
     * Set from the has-next LiveData; null counts as false.
     */
    private boolean hasNextPage;
    private boolean firstScreenHandled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mask_effect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        maskViewModel = new ViewModelProvider(this).get(MaterialItemViewModel.class);
        editViewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        // Read once; the panel keeps working on this asset for its whole life.
        asset = editViewModel.getSelectedAsset();
        // Captured before anything in the panel can change the clip, so reset and cancel have the
        // opening state to return to.
        originalMask = currentMask();
        noneView = view.findViewById(R.id.none_view);
        VideoClipsActivity.addTouchListener(this, new MaskEffectTouchListener(this));
        VideoClipsActivity.addTouchListener(this, new MaskEffectTouchHideListener(this));
        errorLayout = view.findViewById(R.id.error_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        emptyHintView = view.findViewById(R.id.empty_hint);
        loadingView = view.findViewById(R.id.loading);
        // The "none" button starts selected exactly when the clip had no mask.
        noneView.setSelected(originalMask == null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_mask);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        maskAdapter = new MaterialsItemAdapter(getContext(), contentList);
        maskAdapter.setOnItemClickListener(new MaskEffectItemClickListener(this));
        recyclerView.setAdapter(maskAdapter);
        recyclerView.addOnScrollListener(new MaskEffectScrollListener(this));
        noneView.setOnClickListener(v -> removeMask());
        errorLayout.setOnClickListener(new MaskEffectClickListener(this, 0));
        view.findViewById(R.id.iv_reset).setOnClickListener(new MaskEffectClickListener(this, 1));
        view.findViewById(R.id.iv_certain).setOnClickListener(new MaskEffectActionClickListener(this, 0));
        view.findViewById(R.id.iv_cancel).setOnClickListener(new MaskEffectActionClickListener(this, 1));
        // Observers are bound to the view's lifecycle, so they stop with this view rather than
        // with the fragment.
        maskViewModel.getContentListData().observe(getViewLifecycleOwner(), new MaskEffectObserver(this, 0));
        maskViewModel.getDownloadFinishedData().observe(getViewLifecycleOwner(), new MaskEffectObserver(this, 2));
        maskViewModel.getDownloadFailedData().observe(getViewLifecycleOwner(), new MaskEffectObserver(this, 3));
        maskViewModel.getDownloadProgressData().observe(getViewLifecycleOwner(), new MaskEffectStateObserver(this, 3));
        maskViewModel.getHasNextPageData().observe(getViewLifecycleOwner(), new MaskEffectStateObserver(this, 0));
        maskViewModel.getErrorMessageData().observe(getViewLifecycleOwner(), new MaskEffectStateObserver(this, 1));
        // The first request is made only after the views and observers its results touch are set
        // up.
        loadPage();
    }

    private void loadPage() {
        // Also serves the error layout's retry, which requests the same currentPage again.
        errorLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.show();
        MaterialsCutContent column = new MaterialsCutContent();
        column.setContentId(MASK_COLUMN_ID);
        maskViewModel.loadContentPage(column, currentPage);
    }

    private HVEEffect currentMask() {
        if (asset == null) {
            return null;
        }
        // Only the first MASK effect counts; with no mask, or no clip, the result is null.
        List<HVEEffect> masks = asset.getEffectsWithType(HVEEffect.HVEEffectType.MASK);
        return masks.isEmpty() ? null : masks.get(0);
    }

    /** Puts content's mask on the clip in place of the one it has. */
    public static void applyMask(MaskEffectFragment fragment, MaterialsCutContent content) {
        if (fragment.asset == null) {
            return;
        }
        // Removing every mask first keeps at most one MASK effect on the clip.
        fragment.clearMask();
        fragment.asset.appendEffect(new HVEEffect(new HVEEffect.Options(content.getContentName(),
            content.getContentId(), content.getLocalPath()), HVEEffect.HVEEffectType.MASK));
        // Records the chosen material and this panel class in the shared controller; removeMask
        // sets both back to null.
        fragment.editViewModel.setSelectContent(content);
        fragment.editViewModel.setSelectClass(MaskEffectFragment.class);
    }

    private void clearMask() {
        HVEEffect mask = currentMask();
        // Looks up the first mask again after each removal and stops once none is left, so no
        // index from an earlier lookup is ever reused.
        while (mask != null) {
            asset.removeEffect(mask.getIndex());
            mask = currentMask();
        }
    }

    /** "None": the clip keeps no mask and no grid item is selected. */
    private void removeMask() {
        if (asset != null) {
            clearMask();
        }
        int old = maskAdapter.getSelectPosition();
        maskAdapter.setSelectPosition(-1);
        // Only a real previous position is redrawn; -1 means no cell was selected.
        if (old != -1) {
            maskAdapter.notifyItemChanged(old);
        }
        noneView.setSelected(true);
        editViewModel.setSelectContent(null);
        editViewModel.setSelectClass(null);
    }

    private void restoreOriginal() {
        if (asset == null) {
            return;
        }
        clearMask();
        // With no mask at opening, the clip ends up with no mask.
        if (originalMask != null) {
            asset.appendEffect(originalMask);
        }
    }

    public static void onPageDataChanged(MaskEffectFragment fragment, List list) {
        fragment.loadingView.hide();
        fragment.loadingView.setVisibility(View.GONE);
        // Page 0 replaces the list, for example on a retry after an error; later pages add to it.
        if (fragment.currentPage == 0) {
            fragment.contentList.clear();
        }
        // New rows are reported from the old size: with 10 listed and a page of 5, rows 10 to 14
        // are inserted.
        int start = fragment.contentList.size();
        fragment.contentList.addAll(list);
        fragment.maskAdapter.notifyItemRangeInserted(start, list.size());
        HVEEffect mask = fragment.currentMask();
        // Marks the cell whose content id equals the effect id of the clip's current mask, so the
        // applied mask shows as selected after every page. With no mask, the loop does not run.
        for (int i = 0; mask != null && i < fragment.contentList.size(); i++) {
            if (fragment.contentList.get(i).getContentId().equals(mask.getOptions().getEffectId())) {
                fragment.maskAdapter.setSelectPosition(i);
                fragment.maskAdapter.notifyItemChanged(i);
            }
        }
    }

    public static void onMoreDataChanged(MaskEffectFragment fragment, List list) {
        onPageDataChanged(fragment, list);
    }

    /** The downloaded mask goes on the clip if its cell is still the selected one. */
    public static void onDownloadSuccess(MaskEffectFragment fragment, MaterialsDownloadState state) {
        MaterialsCutContent content = state.getCutContent();
        fragment.maskAdapter.removeDownloadContent(content);
        fragment.maskAdapter.notifyItemChanged(state.getDataPosition());
        // If the user selected another cell during the download, the mask is not applied; only the
        // downloaded cell is refreshed.
        if (state.getPosition() != fragment.maskAdapter.getSelectPosition()) {
            return;
        }
        fragment.noneView.setSelected(false);
        fragment.currentSelectContent = content;
        fragment.currentSelectPath = content.getLocalPath();
        fragment.currentSelectedName = content.getContentName();
        applyMask(fragment, content);
    }

    public static void onDownloadFailed(MaskEffectFragment fragment, MaterialsDownloadState state) {
        fragment.maskAdapter.removeDownloadContent(state.getCutContent());
        // Selection falls back to the cell selected before the download, and the failed cell is
        // redrawn.
        fragment.maskAdapter.setSelectPosition(state.getPreviousPosition());
        fragment.maskAdapter.notifyItemChanged(state.getDataPosition());
        // A previous position of -1 means no cell was selected, so there is no cell to redraw.
        if (state.getPreviousPosition() != -1) {
            fragment.maskAdapter.notifyItemChanged(state.getPreviousPosition());
        }
        Toast.makeText(fragment.getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
    }

    public static void onDownloadProgress(MaskEffectFragment fragment, MaterialsDownloadState state) {
        // Progress is passed as a payload, so the adapter can update just that cell's progress.
        fragment.maskAdapter.notifyItemChanged(state.getDataPosition(), state.getProgress());
    }

    public static void onLoadingChanged(MaskEffectFragment fragment, Boolean hasNext) {
        fragment.hasNextPage = Boolean.TRUE.equals(hasNext);
    }

    public static void onErrorMessageChanged(MaskEffectFragment fragment, String message) {
        fragment.loadingView.hide();
        fragment.loadingView.setVisibility(View.GONE);
        // An empty column shows the empty state instead of the error layout.
        if (fragment.getString(R.string.result_empty).equals(message)) {
            onEmptyStateChanged(fragment, true);
        } else if (fragment.currentPage == 0) {
            fragment.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void onEmptyStateChanged(MaskEffectFragment fragment, Boolean empty) {
        fragment.emptyLayout.setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
        fragment.emptyHintView.setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
    }

    /** With the download address in hand, the material downloads as if it had carried one. */
    public static void handleDownloadUrlResp(MaskEffectFragment fragment, MaterialsDownLoadUrlResp resp,
        MaterialsCutContent content, int previous, int position, int dataPosition) {
        // The download address and key are set on the caller's thread; the adapter change and the
        // download request run on the UI thread.
        content.setDownloadUrl(resp.getDownloadUrl());
        content.setEncryptionKey(resp.getEncryptionKey());
        fragment.requireActivity().runOnUiThread(() -> {
            fragment.maskAdapter.addDownloadContent(content);
            fragment.maskViewModel.downloadContent(previous, position, dataPosition, content);
        });
    }

    public static void onErrorLayoutClick(MaskEffectFragment fragment, View view) {
        fragment.loadPage();
    }

    public static void onResetClick(MaskEffectFragment fragment, View view) {
        // Puts back the opening mask and clears the grid selection; "none" shows as selected only
        // if there was no mask at opening.
        fragment.restoreOriginal();
        fragment.noneView.setSelected(fragment.originalMask == null);
        fragment.maskAdapter.setSelectPosition(-1);
        fragment.maskAdapter.notifyDataSetChanged();
    }

    /**
     * Confirm applies nothing further: whatever mask is on the clip at this point stays.
     */
    public static void onConfirmClick(MaskEffectFragment fragment, View view) {
        ((VideoClipsActivity) fragment.requireActivity()).closePanel();
    }

    public static void onCancelClick(MaskEffectFragment fragment, View view) {
        // Cancel restores the opening mask before the panel closes.
        fragment.restoreOriginal();
        ((VideoClipsActivity) fragment.requireActivity()).closePanel();
    }

    public static void onActivityTouch(MaskEffectFragment fragment) {
    }

    public static void onActivityTouchHide(MaskEffectFragment fragment) {
    }

    public static MaterialsItemAdapter getMaskAdapter(MaskEffectFragment fragment) {
        return fragment.maskAdapter;
    }

    public static MaterialItemViewModel getMaskViewModel(MaskEffectFragment fragment) {
        return fragment.maskViewModel;
    }

    public static EditPanelController getEditViewModel(MaskEffectFragment fragment) {
        return fragment.editViewModel;
    }

    public static Activity getHostActivity(MaskEffectFragment fragment) {
        return fragment.getActivity();
    }

    public static Context getHostContext(MaskEffectFragment fragment) {
        return fragment.getContext();
    }

    public static Resources getHostResources(MaskEffectFragment fragment) {
        return fragment.getResources();
    }

    public static List getContentList(MaskEffectFragment fragment) {
        return fragment.contentList;
    }

    public static View getNoneView(MaskEffectFragment fragment) {
        return fragment.noneView;
    }

    public static AVLoadingIndicatorView getLoadingView(MaskEffectFragment fragment) {
        return fragment.loadingView;
    }

    public static View getEmptyLayout(MaskEffectFragment fragment) {
        return fragment.emptyLayout;
    }

    public static View getEmptyHintView(MaskEffectFragment fragment) {
        return fragment.emptyHintView;
    }

    public static int getCurrentPage(MaskEffectFragment fragment) {
        return fragment.currentPage;
    }

    public static void increasePage(MaskEffectFragment fragment) {
        fragment.currentPage++;
    }

    public static int getLoadIndex(MaskEffectFragment fragment) {
        return fragment.loadIndex;
    }

    public static boolean hasNextPage(MaskEffectFragment fragment) {
        return fragment.hasNextPage;
    }

    public static boolean isFirstScreenHandled(MaskEffectFragment fragment) {
        return fragment.firstScreenHandled;
    }

    public static void setFirstScreenHandled(MaskEffectFragment fragment, boolean handled) {
        fragment.firstScreenHandled = handled;
    }

    public static MaterialsCutContent getCurrentSelectContent(MaskEffectFragment fragment) {
        return fragment.currentSelectContent;
    }

    public static void setCurrentSelectContent(MaskEffectFragment fragment, MaterialsCutContent content) {
        fragment.currentSelectContent = content;
    }

    public static String getCurrentSelectPath(MaskEffectFragment fragment) {
        return fragment.currentSelectPath;
    }

    public static void setCurrentSelectPath(MaskEffectFragment fragment, String path) {
        fragment.currentSelectPath = path;
    }

    public static String getCurrentSelectedName(MaskEffectFragment fragment) {
        return fragment.currentSelectedName;
    }

    public static void setCurrentSelectedName(MaskEffectFragment fragment, String name) {
        fragment.currentSelectedName = name;
    }
}
