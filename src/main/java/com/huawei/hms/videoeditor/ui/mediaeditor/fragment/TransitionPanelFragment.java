/*
 * Sets the transition in one gap of video lane 0. The list starts with a local "none" entry and
 * grows by pages of cloud transitions that MaterialItemViewModel loads for one column. LiveData
 * observers forward page, download and menu events to the static handle methods, and the static
 * getters and setters give listener classes the fragment's private state. A finished download or
 * the end of a duration drag calls applyTransition, which wraps setTransition in an Action whose
 * undo restores the transition that was there before. gapIndex and duration are the shared state
 * that every apply reads.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.adapter.TransitionItemAdapter;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.materials.MaterialItemViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.TransitionSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Transition after the selected clip of the main lane: "none" or one of the cloud's transitions,
 * its duration (0.1 s steps) and "apply to all" gaps between clips.
 */
public class TransitionPanelFragment extends BaseFragment {
    /**
     * Id of the single column whose pages fill the list; getColumnIndex answers 0 for it.
     */
    static final String TRANSITION_COLUMN_ID = "1100000000000000221";

    private MaterialItemViewModel transitionViewModel;
    private EditPanelController editViewModel;
    private TransitionItemAdapter itemAdapter;
    /**
     * Index 0 is always the local "none" entry; cloud transitions follow in page order.
     */
    private final List<MaterialsCutContent> transitionList = new ArrayList<>();
    private final List<MaterialsCutContent> columnList = new ArrayList<>();
    private View settingLayout;
    private View settingTitle;
    private TextView durationView;
    private HVEVideoLane lane;
    /**
     * Index of the clip the transition follows, clamped to 0..clips-2: a selected clip 4 of 5
     * gives min(4, 3) = 3, the last gap. With fewer than two clips, it is still 0.
     */
    private int gapIndex;
    /**
     * Duration in milliseconds, a multiple of 100 once set from the seek bar; the default 500
     * shows as "0.5s".
     */
    private long duration = 500;
    /**
     * Adapter positions, where -1 means none yet; they are updated by download results here and by
     * listeners through the accessors.
     */
    private int currentPosition = -1;
    private int lastPosition = -1;
    /**
     * Next page to request from the view model; increasePage moves it forward.
     */
    private int currentPage = 0;
    /**
     * Set from the hasNext LiveData; a null value also counts as false.
     */
    private boolean morePages;
    /**
     * Read and written only through the static accessors.
     */
    private boolean eventReported;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transition_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transitionViewModel = new ViewModelProvider(this).get(MaterialItemViewModel.class);
        editViewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        VideoClipsActivity.addTouchListener(this, new TransitionTouchListener(this));
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Requires at least one video lane, because get(0) throws on an empty list.
        lane = editor.getTimeLine().getAllVideoLane().get(0);
        HVEAsset asset = editViewModel.getSelectedAsset();
        // The clamp relies on the lane and selection as they are when the panel opens; later
        // selection changes do not move gapIndex.
        gapIndex = Math.max(0, Math.min(asset == null ? 0 : asset.getIndex(), lane.getAssets().size() - 2));
        settingLayout = view.findViewById(R.id.setting_layout);
        settingTitle = view.findViewById(R.id.setting_title);
        durationView = view.findViewById(R.id.tv_duration);
        // This entry has a name but no content id, and applyTransition reads a null id as removing
        // the transition.
        MaterialsCutContent none = new MaterialsCutContent();
        none.setContentName(getString(R.string.none));
        transitionList.add(none);
        // A content object holding only the column id, used as the paging request.
        MaterialsCutContent column = new MaterialsCutContent();
        column.setContentId(TRANSITION_COLUMN_ID);
        columnList.add(column);
        RecyclerView recyclerView = view.findViewById(R.id.rv_transition);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        itemAdapter = new TransitionItemAdapter(getContext(), transitionList);
        itemAdapter.setOnItemClickListener(new TransitionItemListener(this));
        recyclerView.setAdapter(itemAdapter);
        recyclerView.addOnScrollListener(new TransitionScrollListener(this));
        TransitionSeekBar seekBar = view.findViewById(R.id.seek_bar);
        TransitionSeekBarListener seekListener = new TransitionSeekBarListener(this);
        seekBar.setOnProgressChangedListener(seekListener);
        seekBar.setTouchListener(seekListener);
        view.findViewById(R.id.tv_apply_all).setOnClickListener(new TransitionPanelClickListener(this, 0));
        view.findViewById(R.id.iv_certain).setOnClickListener(new TransitionPanelClickListener(this, 1));
        // The slider starts at the existing transition's duration for this gap, otherwise at 500.
        HVEEffect bound = boundTransition();
        if (bound != null) {
            duration = bound.getDuration();
        }
        // Progress is duration / 100 - 1, so 500 gives 4 and 1200 gives 11.
        seekBar.setProgress((int) (duration / 100) - 1);
        // Recomputes duration from the bar and fills the label, so a bound duration that is not a
        // multiple of 100 is cut down: 550 becomes progress 4, which maps back to 500.
        handleSeekProgress(this, seekBar.getProgress());
        transitionViewModel.getHasNextPageData().observe(getViewLifecycleOwner(), new TransitionPanelObserver(this, 0));
        transitionViewModel.getContentListData().observe(getViewLifecycleOwner(), new TransitionPanelObserver(this, 1));
        transitionViewModel.getDownloadFinishedData().observe(getViewLifecycleOwner(), new TransitionPanelObserver(this, 2));
        transitionViewModel.getErrorMessageData().observe(getViewLifecycleOwner(), new TransitionPanelObserver(this, 3));
        editViewModel.menuVisible.observe(getViewLifecycleOwner(), new TransitionPanelLiveDataObserver(this, 0));
        transitionViewModel.getDownloadProgressData().observe(getViewLifecycleOwner(), new TransitionPanelLiveDataObserver(this, 1));
        transitionViewModel.getDownloadFailedData().observe(getViewLifecycleOwner(), new TransitionPanelLiveDataObserver(this, 2));
        // The first page is requested only after every observer is registered.
        transitionViewModel.loadContentPage(column, currentPage);
    }

    /** The transition after the clip at gapIndex, or null. */
    private HVEEffect boundTransition() {
        return transitionAt(gapIndex);
    }

    /** The transition after the clip at gap, or null. */
    private HVEEffect transitionAt(int gap) {
        for (HVEEffect effect : lane.getTransitionEffects()) {
            // Returns the first transition whose "from" value equals gap.
            if (effect.getIntVal("from") == gap) {
                return effect;
            }
        }
        return null;
    }

    /**
     * Puts content's transition (none: no transition) after the clip at gapIndex, as one undo step
     * whose undo puts back the transition that was there before.
     */
    public void applyTransition(MaterialsCutContent content, boolean isSelected) {
        HVEEffect bound = boundTransition();
        // Everything undo and redo need is captured now, so later changes to gapIndex or duration,
        // such as the loop in handlePrimaryClick, do not reach this step.
        HVEEffect.Options before = bound == null ? null : bound.getOptions();
        long beforeDuration = bound == null ? 0 : bound.getDuration();
        HVEEffect.Options after = content.getContentId() == null ? null
            : new HVEEffect.Options(content.getContentName(), content.getContentId(), content.getLocalPath());
        int gap = gapIndex;
        long afterDuration = duration;
        // tryMerge returns false, which keeps each application as its own undo step; redo simply
        // runs apply again.
        new Action(ActionType.BIND_TRANSITION, lane.getEditorReference()) {
            @Override
            public boolean apply() {
                return setTransition(gap, after, afterDuration);
            }

            @Override
            public boolean redo() {
                return apply();
            }

            @Override
            public boolean undo() {
                return setTransition(gap, before, beforeDuration);
            }

            @Override
            public boolean tryMerge(Action action) {
                return false;
            }
        }.execute();
        // Passing isSelected as false lets a caller apply many transitions and refresh the
        // timeline only once.
        if (isSelected && getActivity() instanceof VideoClipsActivity) {
            ((VideoClipsActivity) getActivity()).refreshTimeline();
        }
    }

    /** Leaves options' transition (null: none) after the clip at gap; false when nothing changed. */
    private boolean setTransition(int gap, HVEEffect.Options options, long length) {
        HVEEffect old = transitionAt(gap);
        // The old transition is removed by its index in the lane's list before a new one is bound,
        // so a gap never holds two transitions.
        boolean removed = old != null && lane.removeTransitionEffectImpl(lane.getTransitionEffects().indexOf(old));
        if (options != null) {
            lane.bindTransitionEffectImpl(options, gap, length);
        }
        // Returns false only when there was nothing to remove and nothing to bind, for example
        // choosing "none" on a gap without a transition.
        return removed || options != null;
    }

    public static void handleLoadState(TransitionPanelFragment fragment, Boolean hasNext) {
        fragment.morePages = Boolean.TRUE.equals(hasNext);
    }

    public static void handleMaterialList(TransitionPanelFragment fragment, List list) {
        // The new page is appended after the current items, and only the inserted range, starting
        // at the old size, is reported to the adapter.
        int start = fragment.transitionList.size();
        fragment.transitionList.addAll(list);
        fragment.itemAdapter.notifyItemRangeInserted(start, list.size());
        // Re-marks the selection, since the bound transition may be in the page just added.
        handleSelectState(fragment, true);
    }

    /** The selection follows the transition the clip has. */
    public static void handleSelectState(TransitionPanelFragment fragment, Boolean visible) {
        if (!Boolean.TRUE.equals(visible)) {
            return;
        }
        HVEEffect bound = fragment.boundTransition();
        int position = 0;
        // Starts at 1 to skip "none", whose id is null; without a bound transition, position stays
        // 0, and the last match wins.
        for (int i = 1; bound != null && i < fragment.transitionList.size(); i++) {
            if (bound.getOptions().getEffectId().equals(fragment.transitionList.get(i).getContentId())) {
                position = i;
            }
        }
        fragment.itemAdapter.setSelectPosition(position);
        fragment.itemAdapter.notifyDataSetChanged();
        // INVISIBLE rather than GONE keeps the hidden settings' space in the layout.
        fragment.settingLayout.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        fragment.settingTitle.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /** The downloaded transition goes on the clip if its cell is still the selected one. */
    public static void handleDownloadSuccess(TransitionPanelFragment fragment, MaterialsDownloadState state) {
        fragment.itemAdapter.removeDownloadMaterial(state.getCutContent());
        fragment.itemAdapter.setItemClickable(true);
        fragment.itemAdapter.notifyItemChanged(state.getDataPosition());
        // A download whose cell is no longer selected only refreshes that cell and re-enables
        // clicks.
        if (state.getPosition() != fragment.itemAdapter.getSelectPosition()) {
            return;
        }
        fragment.currentPosition = state.getPosition();
        fragment.settingLayout.setVisibility(View.VISIBLE);
        fragment.settingTitle.setVisibility(View.VISIBLE);
        fragment.applyTransition(state.getCutContent(), true);
    }

    public static void handleDownloadProgress(TransitionPanelFragment fragment, MaterialsDownloadState state) {
        fragment.itemAdapter.notifyItemChanged(state.getDataPosition(), state.getProgress());
    }

    public static void handleDownloadFail(TransitionPanelFragment fragment, MaterialsDownloadState state) {
        fragment.itemAdapter.removeDownloadMaterial(state.getCutContent());
        fragment.itemAdapter.setItemClickable(true);
        // The selection falls back to the cell chosen before the failed download.
        fragment.itemAdapter.setSelectPosition(state.getPreviousPosition());
        fragment.currentPosition = state.getPreviousPosition();
        fragment.itemAdapter.notifyDataSetChanged();
        Toast.makeText(fragment.getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
    }

    public static void handleErrorMessage(TransitionPanelFragment fragment, String message) {
        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** With the download address in hand, the transition downloads as if it had carried one. */
    public static void handleDownloadUrl(TransitionPanelFragment fragment, MaterialsDownLoadUrlResp resp,
        MaterialsCutContent content, int previousIndex, int newIndex) {
        content.setDownloadUrl(resp.getDownloadUrl());
        content.setEncryptionKey(resp.getEncryptionKey());
        // The adapter change and the download start are posted to the UI thread; requireActivity
        // throws if the fragment is detached.
        fragment.requireActivity().runOnUiThread(() -> {
            fragment.itemAdapter.addDownloadMaterial(content);
            fragment.transitionViewModel.downloadContent(previousIndex, newIndex, newIndex, content);
        });
    }

    public static void handleSeekProgress(TransitionPanelFragment fragment, int progress) {
        // Progress 0 gives 100 ms, shown as "0.1s", and progress 14 gives 1500, shown as "1.5s";
        // Locale.ROOT keeps the decimal mark a dot.
        fragment.duration = (progress + 1) * 100L;
        fragment.durationView.setText(String.format(Locale.ROOT, "%.1fs", fragment.duration / 1000f));
    }

    /** The new duration takes effect when the drag ends. */
    public static void handleSeekTouchStopped(TransitionPanelFragment fragment) {
        int position = fragment.itemAdapter.getSelectPosition();
        // Only a cloud transition already bound to the gap is re-applied with the new length;
        // otherwise the new duration waits for the next apply.
        if (position > 0 && fragment.boundTransition() != null) {
            fragment.applyTransition(fragment.transitionList.get(position), true);
        }
    }

    /** "Apply to all": the selected transition and duration go between every two clips. */
    public static void handlePrimaryClick(TransitionPanelFragment fragment, View view) {
        int position = fragment.itemAdapter.getSelectPosition();
        // A select position of -1 means nothing is selected yet.
        if (position < 0) {
            return;
        }
        int own = fragment.gapIndex;
        // Walks gaps 0..clips-2, so four clips give gaps 0, 1 and 2, each its own undo step;
        // position 0 ("none") removes every transition.
        for (int i = 0; i < fragment.lane.getAssets().size() - 1; i++) {
            fragment.gapIndex = i;
            fragment.applyTransition(fragment.transitionList.get(position), false);
        }
        // gapIndex is restored because applyTransition reads it and the panel keeps working on its
        // own gap.
        fragment.gapIndex = own;
        ((VideoClipsActivity) fragment.requireActivity()).refreshTimeline();
    }

    /** Confirm: the panel closes. */
    public static void handleSecondaryClick(TransitionPanelFragment fragment, View view) {
        ((VideoClipsActivity) fragment.requireActivity()).closePanel();
    }

    public static void handleActivityTouch(TransitionPanelFragment fragment) {
    }

    public static TransitionItemAdapter getItemAdapter(TransitionPanelFragment fragment) {
        return fragment.itemAdapter;
    }

    public static MaterialItemViewModel getTransitionViewModel(TransitionPanelFragment fragment) {
        return fragment.transitionViewModel;
    }

    public static Activity getHostActivity(TransitionPanelFragment fragment) {
        return fragment.getActivity();
    }

    public static View getSettingLayout(TransitionPanelFragment fragment) {
        return fragment.settingLayout;
    }

    public static View getSettingTitle(TransitionPanelFragment fragment) {
        return fragment.settingTitle;
    }

    public static List<MaterialsCutContent> getTransitionList(TransitionPanelFragment fragment) {
        return fragment.transitionList;
    }

    public static List<MaterialsCutContent> getColumnList(TransitionPanelFragment fragment) {
        return fragment.columnList;
    }

    public static int getColumnIndex(TransitionPanelFragment fragment) {
        // There is only one column, so its index is always 0.
        return 0;
    }

    public static int getCurrentPosition(TransitionPanelFragment fragment) {
        return fragment.currentPosition;
    }

    public static void setCurrentPosition(TransitionPanelFragment fragment, int position) {
        fragment.currentPosition = position;
    }

    public static int getLastPosition(TransitionPanelFragment fragment) {
        return fragment.lastPosition;
    }

    public static void setLastPosition(TransitionPanelFragment fragment, int position) {
        fragment.lastPosition = position;
    }

    public static int getCurrentPage(TransitionPanelFragment fragment) {
        return fragment.currentPage;
    }

    public static void increasePage(TransitionPanelFragment fragment) {
        fragment.currentPage++;
    }

    public static boolean hasMorePages(TransitionPanelFragment fragment) {
        return fragment.morePages;
    }

    public static boolean isEventReported(TransitionPanelFragment fragment) {
        return fragment.eventReported;
    }

    public static void setEventReported(TransitionPanelFragment fragment, boolean reported) {
        fragment.eventReported = reported;
    }
}
