/*
 * Runs the clip animation panel. onViewCreated reads the selected clip and its current animations,
 * builds the list, tabs and duration bar, hooks observers to the view model and asks for the
 * animation columns. The columns become tabs, and each tab selection reloads the list page by
 * page. A tapped item downloads, then applyMaterial puts it on the clip. The package's listener
 * and observer classes reach the fragment through the static invoke and accessor methods. Every
 * change ends in refreshAnimationView, which reselects the list item and the bar from the
 * animations map.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.bean.AnimationEffectInfo;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.common.view.AnimationBar;
import com.huawei.hms.videoeditor.ui.materials.AnimationPanelViewModel;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import com.huawei.hms.videoeditor.ui.common.view.tab.TabInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The selected clip's animations: in, out and combo tabs over the cloud's animation columns, each
 * "none" and the column's animations. A tapped animation downloads, then plays on the clip for the
 * duration the bar sets (in: from the clip's start, out: up to its end, combo: over and over).
 */
public class AnimationPanelFragment extends BaseFragment {
    /**
     * Passed once to loadColumnContents, at the end of onViewCreated.
     */
    static final String ANIMATION_COLUMN_ID = "110000000000000023";

    /** The animation slot each tab shows: in, out, combo. */
    private static final int[] TAB_SLOTS = {0, 1, 3};

    /** The kind of effect a clip animation is. */
    public final HVEEffect.HVEEffectType animationType = HVEEffect.HVEEffectType.ANIMATION;

    private AnimationPanelViewModel viewModel;
    private EditActionHandler editActionHandler;
    private AnimationItemAdapter adapter;
    private AnimationPanelItemListener itemListener;
    /**
     * The adapter shows this list itself. Index 0 always stays the none entry, and pages of the
     * current tab's column are appended behind it.
     */
    private final List<MaterialsCutContent> materialsList = new ArrayList<>();
    /**
     * The animation columns in tab order; tab i loads columns.get(i).
     */
    private final List<MaterialsCutContent> columns = new ArrayList<>();
    /**
     * Animation info per slot, filled from the clip by initAnimations and rebuilt by
     * loadEffectAnimations after each change. A null or absent value means that slot has no
     * animation.
     */
    private Map<Integer, AnimationEffectInfo> animations;
    private HVEAsset selectedAsset;
    private View settingLayout;
    private AnimationBar animationBar;
    private TextView durationView;
    /**
     * Indexes both columns and TAB_SLOTS, so it must stay within 0 to 2.
     */
    private int currentTab;
    private int selectPosition = -1;
    /**
     * Pages of the current tab's column asked for so far, counted from 0 and reset on every tab
     * change.
     */
    private int currentPage;
    private long clickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_animation_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel's own view model lives with this fragment. The edit handler and the selected
        // clip come from activity-scoped models shared with the rest of the editor.
        viewModel = new ViewModelProvider(this).get(AnimationPanelViewModel.class);
        editActionHandler = new ViewModelProvider(requireActivity()).get(EditActionHandler.class);
        selectedAsset = new ViewModelProvider(requireActivity()).get(EditPanelController.class).getSelectedAsset();
        // Loaded before any view work, because refreshAnimationView and the slider callback read
        // this map.
        animations = viewModel.initAnimations(editActionHandler, selectedAsset, animationType);
        settingLayout = view.findViewById(R.id.animation_setting);
        durationView = view.findViewById(R.id.tv_animation_duration);
        animationBar = view.findViewById(R.id.animation_bar);
        // With no selected clip the bar's maximum is 0.
        animationBar.setMaxDuration(selectedAsset == null ? 0 : selectedAsset.getDuration());
        // The starting duration is 500 ms, shown as 0.5s. refreshAnimationView replaces it when
        // the tab already has an animation.
        animationBar.setDuration(500);
        animationBar.setOnSliderChangedListener(state -> onSliderChanged(this, state));
        // Added first so the none entry sits at index 0, where selectTab keeps it.
        materialsList.addAll(viewModel.createNoneContentList());
        RecyclerView recyclerView = view.findViewById(R.id.rv_animation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter holds materialsList itself, so later adds and clears only need a notify.
        adapter = new AnimationItemAdapter(getContext(), materialsList);
        itemListener = new AnimationPanelItemListener(this);
        adapter.setSelectListener(itemListener);
        recyclerView.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tab_animation)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        view.findViewById(R.id.iv_certain).setOnClickListener(v -> ((VideoClipsActivity) requireActivity()).closePanel());
        AnimationTouchListener touchListener = new AnimationTouchListener(this);
        // The touch listener runs only for touches on the preview; for any other touch the &&
        // skips it and the result is false.
        VideoClipsActivity.addTouchListener(this,
            event -> ((VideoClipsActivity) requireActivity()).isPreviewTouch(event) && touchListener.onTouch(event));
        viewModel.getColumnContents().observe(getViewLifecycleOwner(), new AnimationPanelObserver(this, 0));
        viewModel.getDownloadProgressState().observe(getViewLifecycleOwner(), new AnimationPanelObserver(this, 1));
        viewModel.getHasNextPage().observe(getViewLifecycleOwner(), new AnimationPanelObserver(this, 3));
        viewModel.getDownloadSuccessState().observe(getViewLifecycleOwner(), new AnimationPanelStateObserver(this, 0));
        viewModel.getDownloadFailureState().observe(getViewLifecycleOwner(), new AnimationPanelStateObserver(this, 1));
        viewModel.getContentList().observe(getViewLifecycleOwner(), new AnimationPanelListObserver(this, 0, 0, 20, 0));
        viewModel.loadColumnContents(ANIMATION_COLUMN_ID);
        // Shows the clip's existing tab-0 animation before any column has loaded.
        refreshAnimationView(this);
    }

    /** Shows the tab's column from its first page on. */
    private void selectTab(int tab) {
        currentTab = tab;
        currentPage = 0;
        // Drops every item but index 0, the none entry. The list must hold at least that item, or
        // subList throws.
        materialsList.subList(1, materialsList.size()).clear();
        adapter.notifyDataSetChanged();
        // Refreshed before the page arrives, so the selection and the bar match the new tab at
        // once.
        refreshAnimationView(this);
        // The columns must already be set. invokeUpdateDescInfo fills them before it adds the tabs
        // that lead here.
        viewModel.loadMaterialsPage(columns.get(tab), currentPage);
    }

    /** The column's animations on the page join the end of the list. */
    public static void invokeUpdateDataInfo(AnimationPanelFragment fragment, int position, int pageIndex, int pageSize,
        List<MaterialsCutContent> list) {
        fragment.materialsList.addAll(list);
        // Refreshed after every page, because the clip's animation may be on this page and only
        // now has an index.
        refreshAnimationView(fragment);
    }

    /** The animation columns (in, out, combo) become the tabs. */
    public static void invokeUpdateDescInfo(AnimationPanelFragment fragment, List<MaterialsCutContent> list) {
        // The columns are filled before the tabs are added. Adding the first tab to an empty
        // TabLayout selects it, which runs selectTab(0), and that reads columns.get(0).
        fragment.columns.clear();
        fragment.columns.addAll(list);
        TabLayout tabLayout = fragment.requireView().findViewById(R.id.tab_animation);
        tabLayout.removeAllTabs();
        for (MaterialsCutContent column : list) {
            tabLayout.addTab(tabLayout.newTab().setText(column.getContentName()));
        }
    }

    /** While it downloads, the tapped cell shows the progress. */
    public static void invokeOnDownloadStateChanged(AnimationPanelFragment fragment, MaterialsDownloadState state) {
        // getViewType serves as the item position, and the progress goes along as the change
        // payload.
        fragment.adapter.notifyItemChanged(state.getViewType(), state.getProgress());
    }

    /** The duration the bar shows. */
    public static void invokeUpdateTimeStamp(AnimationPanelFragment fragment, String text) {
        fragment.durationView.setText(text);
    }

    /** While the column has more pages, the next one loads. */
    public static void invokeLoadNextPage(AnimationPanelFragment fragment, Boolean hasNextPage) {
        // Pages keep loading one after another while the view model reports a next page, always
        // for the current tab's column. With no columns, nothing loads.
        if (Boolean.TRUE.equals(hasNextPage) && !fragment.columns.isEmpty()) {
            fragment.currentPage++;
            fragment.viewModel.loadMaterialsPage(fragment.columns.get(fragment.currentTab), fragment.currentPage);
        }
    }

    /** The downloaded animation applies if its cell is still the selected one. */
    public static void invokeUpdateMaterialsListData(AnimationPanelFragment fragment, MaterialsDownloadState state) {
        fragment.adapter.removeDownloadMaterial(state.getCutContent());
        // The finished item is no longer tracked as downloading, and taps are allowed again.
        fragment.adapter.setItemClickable(true);
        // applyMaterial later hands this local path to the effect.
        state.getCutContent().setLocalPath(state.getLocalPath());
        // Found by indexOf, so by equals. If a tab switch has cleared the list in the meantime,
        // the result is -1 and nothing more happens.
        int position = fragment.materialsList.indexOf(state.getCutContent());
        if (position < 0) {
            return;
        }
        fragment.adapter.notifyItemChanged(position);
        // Applied only if the user has not moved on. For example, if item 3 finishes while item 5
        // is selected, item 3 is only redrawn.
        if (position == fragment.adapter.getSelectPosition()) {
            fragment.itemListener.onItemSelected(position, true);
        }
    }

    /** A failed download: the selection goes back to where it was and a toast says so. */
    public static void invokeDownloadFailed(AnimationPanelFragment fragment, MaterialsDownloadState state) {
        fragment.adapter.removeDownloadMaterial(state.getCutContent());
        fragment.adapter.setItemClickable(true);
        fragment.adapter.setSelectPosition(state.getPosition());
        // Redraws every cell, so both the dropped and the restored selection update.
        fragment.adapter.notifyDataSetChanged();
        Toast.makeText(fragment.getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
    }

    public static void invokeUpdateLoadingState(AnimationPanelFragment fragment, Boolean hasNextPage) {
        invokeLoadNextPage(fragment, hasNextPage);
    }

    /** A touch on the preview asks whether the panel may close. */
    public static void invokeShowEnsureCloseDialog(AnimationPanelFragment fragment) {
        // Only confirm closes the panel. Cancel has a null listener, so the dialog just dismisses.
        new AlertDialog.Builder(fragment.requireContext()).setMessage(R.string.animation_close_ask)
            .setPositiveButton(R.string.materials_confirm,
                (dialog, which) -> ((VideoClipsActivity) fragment.requireActivity()).closePanel())
            .setNegativeButton(R.string.materials_cancel, null)
            .show();
    }

    /** With the download address in hand, the animation downloads as if it had carried one. */
    public static void handleDownloadUrl(AnimationPanelFragment fragment, MaterialsDownLoadUrlResp resp,
        MaterialsCutContent content, int previousPosition, int position) {
        content.setDownloadUrl(resp.getDownloadUrl());
        content.setEncryptionKey(resp.getEncryptionKey());
        // The reply may arrive off the main thread, so the adapter and the download call run
        // through runOnUiThread.
        fragment.requireActivity().runOnUiThread(() -> {
            // The item is marked as downloading before the download starts.
            // invokeUpdateMaterialsListData and invokeDownloadFailed remove that mark again.
            fragment.adapter.addDownloadMaterial(content);
            fragment.viewModel.downloadMaterial(previousPosition, position, content);
        });
    }

    /** When a drag of the bar ends, the tab's animation plays for the new duration. */
    public static void onSliderChanged(AnimationPanelFragment fragment, boolean state) {
        int position = fragment.adapter.getSelectPosition();
        // A false state ends a drag. Position 0 is the none entry. Nothing is applied unless the
        // tab already has an animation, so a drag only retimes an existing one.
        if (!state && position > 0 && fragment.animations.get(TAB_SLOTS[fragment.currentTab]) != null) {
            applyMaterial(fragment, fragment.materialsList.get(position));
        }
    }

    /** Puts content on the clip as the tab's animation for the bar's duration. */
    public static void applyMaterial(AnimationPanelFragment fragment, MaterialsCutContent content) {
        // The selected clip must be an HVEVisibleAsset, or the cast throws.
        HVEVisibleAsset asset = (HVEVisibleAsset) fragment.selectedAsset;
        long duration = fragment.animationBar.getDuration();
        AnimationPanelViewModel viewModel = fragment.viewModel;
        // Combo and in/out exclude each other: a combo first removes slots 0 and 1, and an in or
        // out removes slot 3.
        if (fragment.currentTab == 2) {
            viewModel.removeAnimationAt(fragment.editActionHandler, asset, fragment.animations, 0);
            viewModel.removeAnimationAt(fragment.editActionHandler, asset, fragment.animations, 1);
            asset.appendCycleAnimationEffect(new HVEEffect.Options(content.getContentName(), content.getContentId(),
                content.getLocalPath()), duration);
        } else {
            viewModel.removeAnimationAt(fragment.editActionHandler, asset, fragment.animations, 3);
            boolean isEnter = fragment.currentTab == 0;
            // An in animation starts at the clip's start, and an out animation ends at its end.
            // For example, end 10000 with duration 500 gives 9500 to 10000.
            long startTime = isEnter ? asset.getStartTime() : asset.getEndTime() - duration;
            viewModel.addAnimationEffect(fragment.editActionHandler, asset, content.getContentName(),
                content.getLocalPath(), content.getContentId(), startTime, startTime + duration, isEnter, true, false);
        }
        // The map is cleared and rebuilt from the clip, so it shows what the clip now holds rather
        // than what was asked for.
        viewModel.resetAnimationMap(fragment.animations);
        viewModel.loadEffectAnimations(asset, fragment.animations, fragment.animationType);
        fragment.adapter.setItemClickable(true);
        refreshAnimationView(fragment);
    }

    /** "None": the tab's animation comes off the clip. */
    public static void clearAnimation(AnimationPanelFragment fragment, Map<Integer, AnimationEffectInfo> animations,
        int position) {
        // TAB_SLOTS maps the tab to its slot, so tab 2 clears slot 3.
        int slot = TAB_SLOTS[fragment.currentTab];
        fragment.viewModel.removeAnimationAt(fragment.editActionHandler, fragment.selectedAsset, animations, slot);
        // A second key is cleared as well: slot 0 clears key 4, slot 1 clears key 5, and slot 3
        // clears key 6.
        animations.put(slot == 3 ? 6 : slot + 4, null);
    }

    /** The list selects the tab's animation on the clip; the bar shows its duration. */
    public static void refreshAnimationView(AnimationPanelFragment fragment) {
        AnimationEffectInfo info = fragment.animations.get(TAB_SLOTS[fragment.currentTab]);
        int position = 0;
        // The scan starts at 1, past the none entry. The last item whose content id equals the
        // effect id wins. With no animation, or no match, the none entry at 0 stays selected.
        for (int i = 1; info != null && i < fragment.materialsList.size(); i++) {
            if (info.getEffectId().equals(fragment.materialsList.get(i).getContentId())) {
                position = i;
            }
        }
        fragment.adapter.setSelectPosition(position);
        fragment.adapter.notifyDataSetChanged();
        // The setting layout shows only when the tab has an animation.
        fragment.settingLayout.setVisibility(info == null ? View.INVISIBLE : View.VISIBLE);
        if (info != null) {
            // With no animation, the bar keeps its last duration.
            fragment.animationBar.setDuration(info.getDuration());
        }
        // Locale.ROOT keeps a dot as the decimal separator: 500 shows as 0.5s, and 1500 as 1.5s.
        invokeUpdateTimeStamp(fragment,
            String.format(Locale.ROOT, "%.1fs", fragment.animationBar.getDuration() / 1000f));
    }

    /**
     * These static accessors give the package's listener classes the fragment's state;
     * DownloadUrlCallback reaches the adapter through getAdapter.
     */
    public static HVEAsset getSelectedAsset(AnimationPanelFragment fragment) {
        return fragment.selectedAsset;
    }

    public static AnimationItemAdapter getAdapter(AnimationPanelFragment fragment) {
        return fragment.adapter;
    }

    public static AnimationPanelViewModel getViewModel(AnimationPanelFragment fragment) {
        return fragment.viewModel;
    }

    public static Map<Integer, AnimationEffectInfo> getAnimations(AnimationPanelFragment fragment) {
        return fragment.animations;
    }

    public static List<MaterialsCutContent> getMaterialsList(AnimationPanelFragment fragment) {
        return fragment.materialsList;
    }

    public static int getCurrentTab(AnimationPanelFragment fragment) {
        return fragment.currentTab;
    }

    public static int getSelectPosition(AnimationPanelFragment fragment) {
        return fragment.selectPosition;
    }

    public static void setSelectPosition(AnimationPanelFragment fragment, int position) {
        fragment.selectPosition = position;
    }

    public static void setClickTime(AnimationPanelFragment fragment, long time) {
        fragment.clickTime = time;
    }

    /** A tab (in, out, combo) was selected: its animations show. */
    public static void invokeTabSelectListener(AnimationPanelFragment fragment, int position, TabInfo tab, TabInfo lastTab) {
        // Takes the same path as a tap in the TabLayout, through selectTab.
        fragment.selectTab(position);
    }
}
