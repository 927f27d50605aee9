/*
 * Shows a text's enter, leave and loop animations as tabs over cloud columns, and applies one for
 * a duration the user picks. onViewCreated wires the view models, the list, the tabs and the
 * duration bar, then asks for the columns; each column becomes a tab. Selecting a tab trims the
 * list back to its local entries and loads that column's first page. A finished download or a
 * released bar calls the item listener's onItemSelected, and addAnimation puts the tab's animation
 * on the text. After each change the slots are reread from the text, and refreshAnimationView
 * marks the tab's animation in the list and sets the bar.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.TextAnimation;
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
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.AnimationItemAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.AnimationPanelListObserver;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import com.huawei.hms.videoeditor.ui.common.view.tab.TabInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The text group's animation panel: enter, leave and loop tabs over the cloud's text animation
 * columns. A tapped animation downloads, then plays on the selected text (or the text under the
 * playhead) for the duration the bar sets; a loop animation takes the place of enter and leave.
 */
public class EditTextAnimateFragment extends BaseFragment {
    /**
     * Parent column id given to loadColumnContents; its child columns become the tabs, in the
     * order they arrive.
     */
    static final String TEXT_ANIMATION_COLUMN_ID = "110000000000000024";

    /**
     * Indexed by currentTab: tab i applies TAB_TYPES[i] and loads columns.get(i), so the tab order
     * has to match this order.
     */
    private static final TextAnimation.Type[] TAB_TYPES = {TextAnimation.Type.ENTER, TextAnimation.Type.LEAVE,
        TextAnimation.Type.LOOP};

    AnimationPanelViewModel viewModel;
    EditActionHandler editor;
    private AnimationItemAdapter adapter;
    private AnimateItemListener itemListener;
    private final List<MaterialsCutContent> materialsList = new ArrayList<>();
    private List<MaterialsCutContent> localMaterialsList;
    private final List<MaterialsCutContent> columns = new ArrayList<>();
    /**
     * Animations already on the text, keyed by the slot that slotOf gives; updateAnimation
     * replaces the whole map after each apply.
     */
    private Map<Integer, AnimationEffectInfo> animations;
    private HVEWordAsset asset;
    private MaterialsCutContent selectedContent;
    private View settingLayout;
    private AnimationBar animationBar;
    private TextView durationView;
    /**
     * Index of the selected tab, not a slot; it is 0 until a tab is selected.
     */
    private int currentTab;
    /**
     * Adapter index of the tab's animation: -1 before the first refreshAnimationView, and 0 when
     * nothing matches.
     */
    private int currentPosition = -1;
    private long clickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_animation_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(AnimationPanelViewModel.class);
        editor = new ViewModelProvider(requireActivity()).get(EditActionHandler.class);
        // May be null when no text is selected and none lies under the playhead.
        asset = EditTextFlowerFragment.selectedWord(new ViewModelProvider(requireActivity()).get(EditPanelController.class));
        animations = viewModel.initAnimations(editor, asset, HVEEffect.HVEEffectType.ANIMATION);
        settingLayout = view.findViewById(R.id.animation_setting);
        durationView = view.findViewById(R.id.tv_animation_duration);
        animationBar = view.findViewById(R.id.animation_bar);
        // An animation can last at most as long as the text; the limit is 0 when there is no text.
        animationBar.setMaxDuration(asset == null ? 0 : asset.getDuration());
        // A new animation defaults to 500 ms; refreshAnimationView swaps in the duration of one
        // already on the text.
        animationBar.setDuration(500);
        animationBar.setOnSliderChangedListener(state -> {
            // On release (state false), the animation at currentPosition is applied again with the
            // new duration. This happens only when a cell past the first is selected and the tab's
            // slot already holds an animation; otherwise dragging changes only the bar.
            if (!state && currentPosition > 0 && animations.get(slotOf(TAB_TYPES[currentTab])) != null) {
                itemListener.onItemSelected(currentPosition, true);
            }
        });
        // The local entries stay at the head of the list: a tab switch clears only what follows
        // them, and refreshAnimationView searches only past them.
        localMaterialsList = viewModel.createNoneContentList();
        materialsList.addAll(localMaterialsList);
        RecyclerView recyclerView = view.findViewById(R.id.rv_animation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new AnimationItemAdapter(getContext(), materialsList);
        itemListener = new AnimateItemListener(this);
        adapter.setSelectListener(itemListener);
        recyclerView.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.tab_animation);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // No TabInfo objects exist here, so both are passed as null.
                invokeTabSelectListener(EditTextAnimateFragment.this, tab.getPosition(), null, null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        view.findViewById(R.id.iv_certain).setOnClickListener(v -> ((VideoClipsActivity) requireActivity()).closePanel());
        AnimateTouchListener touchListener = new AnimateTouchListener(this);
        // Because of the short-circuit, the panel's touch listener sees only events on the
        // preview.
        VideoClipsActivity.addTouchListener(this,
            event -> ((VideoClipsActivity) requireActivity()).isPreviewTouch(event) && touchListener.onTouch(event));
        // columns must be filled before the tabs are added. Adding the first tab to an empty
        // TabLayout selects it, which runs invokeTabSelectListener and reads columns.get(0).
        viewModel.getColumnContents().observe(getViewLifecycleOwner(), list -> {
            columns.addAll(list);
            for (MaterialsCutContent column : list) {
                tabLayout.addTab(tabLayout.newTab().setText(column.getContentName()));
            }
        });
        viewModel.getContentList().observe(getViewLifecycleOwner(), new AnimationPanelListObserver(this, 0, 0, 20, 2));
        viewModel.getDownloadProgressState().observe(getViewLifecycleOwner(),
            state -> adapter.notifyItemChanged(state.getViewType(), state.getProgress()));
        viewModel.getDownloadSuccessState().observe(getViewLifecycleOwner(), this::onDownloadSuccess);
        // On failure the item leaves the downloading set, taps are allowed again and the selection
        // moves to the position the state reports.
        viewModel.getDownloadFailureState().observe(getViewLifecycleOwner(), state -> {
            adapter.removeDownloadMaterial(state.getCutContent());
            adapter.setItemClickable(true);
            adapter.setSelectPosition(state.getPosition());
            adapter.notifyDataSetChanged();
            Toast.makeText(getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        });
        // The list holds only local entries at this point. The first refresh therefore selects
        // cell 0 and sets the bar from the slot if the text already has an animation there.
        viewModel.loadColumnContents(TEXT_ANIMATION_COLUMN_ID);
        refreshAnimationView();
    }

    /** The downloaded animation applies if its cell is still the selected one. */
    private void onDownloadSuccess(MaterialsDownloadState state) {
        // Taps are re-enabled whether or not the animation still applies.
        adapter.removeDownloadMaterial(state.getCutContent());
        adapter.setItemClickable(true);
        state.getCutContent().setLocalPath(state.getLocalPath());
        // The content is found by equals. If a tab switch during the download cleared it from the
        // list, the result is -1 and nothing is applied.
        int position = materialsList.indexOf(state.getCutContent());
        if (position < 0) {
            return;
        }
        adapter.notifyItemChanged(position);
        // Only a cell that is still selected gets applied, so a tap on another cell in the
        // meantime wins.
        if (position == adapter.getSelectPosition()) {
            itemListener.onItemSelected(position, true);
        }
    }

    /** The animation slot of a type: enter 0, leave 1, loop 3. */
    private static int slotOf(TextAnimation.Type type) {
        // The first two cases give enter 0 and leave 1; everything else, loop included, falls to
        // slot 3, and slot 2 is never returned.
        switch (TextAnimationTypeSwitchMap.$SwitchMap$com$huawei$hms$videoeditor$sdk$effect$scriptable$text$TextAnimation$Type[type.ordinal()]) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return 3;
        }
    }

    /** The list selects the tab's animation on the text; the bar shows its duration. */
    private void refreshAnimationView() {
        AnimationEffectInfo info = animations.get(slotOf(TAB_TYPES[currentTab]));
        // The search starts at the first cloud entry and keeps the last id match. If the slot is
        // empty or its page is not loaded yet, position stays 0. Example: local size 1, list
        // [none, A, B], slot id B gives 2.
        int position = 0;
        for (int i = localMaterialsList.size(); info != null && i < materialsList.size(); i++) {
            if (info.getEffectId().equals(materialsList.get(i).getContentId())) {
                position = i;
            }
        }
        currentPosition = position;
        adapter.setSelectPosition(position);
        adapter.notifyDataSetChanged();
        // INVISIBLE rather than GONE keeps the settings row's space when the slot is empty.
        settingLayout.setVisibility(info == null ? View.INVISIBLE : View.VISIBLE);
        if (info != null) {
            animationBar.setDuration(info.getDuration());
        }
        // Milliseconds are shown as seconds with one decimal, so 1500 becomes 1.5s; Locale.ROOT
        // keeps the decimal mark a dot on every device locale.
        durationView.setText(String.format(Locale.ROOT, "%.1fs", animationBar.getDuration() / 1000f));
    }

    /** The column's animations on the page join the end of the list. */
    public static void invokeUpdateMaterialsDataInfo(EditTextAnimateFragment fragment, int position, int pageIndex,
        int pageSize, List<MaterialsCutContent> list) {
        // Pages are only appended; the cloud part of the list is cleared only on a tab switch.
        fragment.materialsList.addAll(list);
        // Reselects, in case the slot's animation is on the page just added.
        fragment.refreshAnimationView();
    }

    /** Puts content on the text as the tab's animation for the bar's duration. */
    static void addAnimation(EditTextAnimateFragment fragment, MaterialsCutContent content, boolean isNextActionDeselect) {
        TextAnimation.Type type = TAB_TYPES[fragment.currentTab];
        long duration = fragment.animationBar.getDuration();
        // A leave animation ends with the text; the others start with it. Example: text 2000 to
        // 6000 ms with the bar at 500 gives leave 5500 to 6000, and enter or loop 2000 to 2500.
        // asset is read here without a null check, so a text must be present.
        long startTime = type == TextAnimation.Type.LEAVE ? fragment.asset.getEndTime() - duration
            : fragment.asset.getStartTime();
        fragment.viewModel.createTextAnimation(fragment.editor, fragment.asset, content.getContentName(),
            content.getLocalPath(), content.getContentId(), startTime, startTime + duration, type, isNextActionDeselect);
        // The slots are reread from the text rather than patched here, so the panel reflects
        // whatever createTextAnimation changed.
        updateAnimation(fragment, getAssetUuid(fragment), fragment.currentPosition);
        // Taps on the list are accepted again once the animation is on.
        fragment.adapter.setItemClickable(true);
    }

    /** The slots are read anew from the text, and the panel shows them. */
    static void updateAnimation(EditTextAnimateFragment fragment, String uuid, int position) {
        fragment.animations = fragment.viewModel.initAnimations(fragment.editor, fragment.asset,
            HVEEffect.HVEEffectType.ANIMATION);
        fragment.refreshAnimationView();
    }

    /** With the download address in hand, the animation downloads as if it had carried one. */
    static void handleDownloadUrl(EditTextAnimateFragment fragment, MaterialsDownLoadUrlResp resp,
        MaterialsCutContent content, int previousPosition, int position) {
        content.setDownloadUrl(resp.getDownloadUrl());
        content.setEncryptionKey(resp.getEncryptionKey());
        // The adapter change and the download start are posted to the UI thread, so this method
        // may be called from any thread.
        fragment.requireActivity().runOnUiThread(() -> {
            fragment.adapter.addDownloadMaterial(content);
            fragment.viewModel.downloadMaterial(previousPosition, position, content);
        });
    }

    /** A touch elsewhere on the editor screen; the panel keeps its state. */
    static void handleActivityTouch(EditTextAnimateFragment fragment) {
    }

    static HVEWordAsset getSelectedAsset(EditTextAnimateFragment fragment) {
        return fragment.asset;
    }

    static String getAssetUuid(EditTextAnimateFragment fragment) {
        return fragment.asset == null ? null : fragment.asset.getUuid();
    }

    static AnimationItemAdapter getAdapter(EditTextAnimateFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the tab index, which indexes TAB_TYPES; it is not the slot that slotOf gives.
     */
    static int getAnimationType(EditTextAnimateFragment fragment) {
        return fragment.currentTab;
    }

    static List<MaterialsCutContent> getMaterialsList(EditTextAnimateFragment fragment) {
        return fragment.materialsList;
    }

    static List<MaterialsCutContent> getLocalMaterialsList(EditTextAnimateFragment fragment) {
        return fragment.localMaterialsList;
    }

    static int getCurrentPosition(EditTextAnimateFragment fragment) {
        return fragment.currentPosition;
    }

    static void setCurrentPosition(EditTextAnimateFragment fragment, int position) {
        fragment.currentPosition = position;
    }

    static void setSelectedContent(EditTextAnimateFragment fragment, MaterialsCutContent content) {
        fragment.selectedContent = content;
    }

    static void setClickTime(EditTextAnimateFragment fragment, long time) {
        fragment.clickTime = time;
    }

    static Context getHostContext(EditTextAnimateFragment fragment) {
        return fragment.getContext();
    }

    /** A tab (enter, leave, loop) was selected: the list shows its animations from the first page. */
    public static void invokeTabSelectListener(EditTextAnimateFragment fragment, int position, TabInfo tab, TabInfo lastTab) {
        fragment.currentTab = position;
        // Drops the previous column's items and keeps the local head. The refresh that follows
        // shows cell 0 until the new page arrives.
        fragment.materialsList.subList(fragment.localMaterialsList.size(), fragment.materialsList.size()).clear();
        fragment.refreshAnimationView();
        // Always loads page 0 of the column at the tab's position.
        fragment.viewModel.loadMaterialsPage(fragment.columns.get(position), 0);
    }
}
