/*
 * Changes the playback speed of the selected clip, either to one constant speed from the speed bar
 * or along a speed curve. A constant speed is the bar's progress in tenths, sent through
 * changeSpeed with no curve info. A curve is either the custom one or a cloud material, whose file
 * SpeedViewModel downloads and which is parsed into points before updateCurvePoints applies it.
 * contentList always starts with the fixed "none" and "custom" rows, and cloud pages follow them.
 * The static methods taking the fragment expose its private state and handlers outside the
 * instance, and every speed change runs through PanelEdits, confirmed by the tick and cancelled
 * when the panel is removed.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import android.os.Bundle;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVESpeedCurveInfo;
import com.huawei.hms.videoeditor.sdk.bean.HVESpeedCurvePoint;
import com.huawei.hms.videoeditor.sdk.core.SpeedAction;
import com.huawei.hms.videoeditor.sdk.curve.SpeedCurveManager;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtil;
import com.huawei.hms.videoeditor.ui.common.view.SpeedBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.speed.SpeedItemAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.speed.SpeedViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 视频变速面板: normal speed on the seek bar (progress in tenths: 20 is 2x), or a speed curve (the
 * speed bar switches): the custom curve or one of the materials cloud's, downloaded on first use.
 */
public class GeneralSpeedFragment extends BaseFragment {
    /**
     * Key of the custom curve inside the clip's HVESpeedCurveInfo, and the source sent with a
     * curve when no cloud material is selected.
     */
    private static final String CUSTOM = "custom";
    private EditPanelController viewModel;

    private TextView tvTitle;
    private TextView tvSpeed;
    private View ivCertain;
    private View tvReset;
    private View curveLayout;
    private TextView customView;
    private View loadingView;
    private TextView errorView;
    private SpeedBar speedBar;
    private TextView tvCurve;
    private RecyclerView recyclerView;
    private SpeedItemAdapter speedAdapter;
    private SpeedViewModel speedViewModel;
    /**
     * Shared with speedAdapter and changed in place: index 0 is "none", index 1 is "custom", and
     * cloud curves follow from index 2.
     */
    private final List<MaterialsCutContent> contentList = new ArrayList<>();
    /**
     * Holds the points of the curve being applied. It is cleared and refilled rather than
     * replaced, so the list handed out by getCurvePoints stays current.
     */
    private final List<HVESpeedCurvePoint> curvePoints = new ArrayList<>();
    private List<HVESpeedCurvePoint> curves;
    /**
     * Set in initData from the clip (null unless the clip is an HVEVideoAsset with a curve) and
     * replaceable through setCurveInfo; selectCustomCurve reads the custom points from it.
     */
    private HVESpeedCurveInfo curveInfo;
    private MaterialsCutContent selectedContent;
    private String selectPath;
    private String curveName;
    private HVEAsset selectedAsset;
    private PanelEdits edits;
    private long clickTime;
    private int currentIndex;
    private int currentPage;
    private boolean exposed;

    /**
     * Back to defaults: the "none" row selected, progress 10 on the bar, and a constant 1x speed
     * with no curve info.
     */
    static void onResetClick(GeneralSpeedFragment fragment, View view) {
        fragment.speedAdapter.setSelectPosition(0);
        fragment.speedAdapter.notifyDataSetChanged();
        fragment.speedBar.setProgress(10);
        fragment.changeSpeed(1f, null);
    }

    static void onConfirmClick(GeneralSpeedFragment fragment, View view) {
        fragment.edits.confirm();
    }

    static void onErrorLayoutClick(GeneralSpeedFragment fragment, View view) {
        fragment.errorView.setVisibility(View.GONE);
        fragment.speedViewModel.loadColumn();
    }

    static void onErrorMessageChanged(GeneralSpeedFragment fragment, String text) {
        // The error is shown only while no cloud curve is listed, so an error while fetching a
        // later page leaves the loaded list visible.
        if (contentListEmpty(fragment)) {
            fragment.errorView.setText(text);
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }

    static void onLoadingChanged(GeneralSpeedFragment fragment, Boolean loading) {
        // Null counts as not loading.
        fragment.loadingView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
    }

    static void onDownloadProgress(GeneralSpeedFragment fragment, MaterialsDownloadState state) {
        fragment.speedAdapter.notifyItemChanged(state.getPosition());
    }

    static Context getAppContext(GeneralSpeedFragment fragment) {
        return fragment.requireContext().getApplicationContext();
    }

    static Activity getHostActivity(GeneralSpeedFragment fragment) {
        return fragment.requireActivity();
    }

    static Context getHostContext(GeneralSpeedFragment fragment) {
        return fragment.requireContext();
    }

    static Context getToastContext(GeneralSpeedFragment fragment) {
        return fragment.requireContext();
    }

    static SpeedItemAdapter getSpeedAdapter(GeneralSpeedFragment fragment) {
        return fragment.speedAdapter;
    }

    static SpeedViewModel getSpeedViewModel(GeneralSpeedFragment fragment) {
        return fragment.speedViewModel;
    }

    static List getContentList(GeneralSpeedFragment fragment) {
        return fragment.contentList;
    }

    private static boolean contentListEmpty(GeneralSpeedFragment fragment) {
        // The first two entries are the fixed rows added in initObject. A size of 2 therefore
        // means no cloud curve has arrived, and 3 or more means at least one has.
        return fragment.contentList.size() <= 2;
    }

    /** The list was emptied (no cloud curves): the error line says so. */
    static void onListCleared(GeneralSpeedFragment fragment) {
        fragment.errorView.setText(R.string.result_empty);
        fragment.errorView.setVisibility(View.VISIBLE);
    }

    static void setClickTime(GeneralSpeedFragment fragment, long time) {
        fragment.clickTime = time;
    }

    static View getCustomView(GeneralSpeedFragment fragment) {
        return fragment.customView;
    }

    /** The custom curve: the one the clip had under that name, else a flat one at 1x. */
    static void selectCustomCurve(GeneralSpeedFragment fragment) {
        // Clearing the cloud selection makes getCurveSource return CUSTOM. Only curvePoints is
        // filled here; nothing reaches the clip until updateCurvePoints runs.
        fragment.selectedContent = null;
        fragment.curveName = fragment.getString(R.string.clips_speed_curve_custom);
        // curveInfo is null when the clip had no curve or is not a video asset. In that case, and
        // when it holds no custom curve, the three-point default is used.
        List<HVESpeedCurvePoint> own = fragment.curveInfo == null ? null : fragment.curveInfo.getCurves(CUSTOM);
        fragment.curvePoints.clear();
        fragment.curvePoints.addAll(own != null ? own : Arrays.asList(new HVESpeedCurvePoint(0, 1),
                new HVESpeedCurvePoint(0.5f, 1), new HVESpeedCurvePoint(1, 1)));
    }

    static void setSelectedContent(GeneralSpeedFragment fragment, MaterialsCutContent content) {
        fragment.selectedContent = content;
    }

    static MaterialsCutContent getSelectedContent(GeneralSpeedFragment fragment) {
        return fragment.selectedContent;
    }

    static void setSelectPath(GeneralSpeedFragment fragment, String path) {
        fragment.selectPath = path;
    }

    static String getSelectPath(GeneralSpeedFragment fragment) {
        return fragment.selectPath;
    }

    static List<HVESpeedCurvePoint> getCurvePoints(GeneralSpeedFragment fragment) {
        return fragment.curvePoints;
    }

    static void setCurveName(GeneralSpeedFragment fragment, String name) {
        fragment.curveName = name;
    }

    /** Where the curve comes from: the cloud curve's id, or the custom curve. */
    static String getCurveSource(GeneralSpeedFragment fragment) {
        return fragment.selectedContent == null ? CUSTOM : fragment.selectedContent.getContentId();
    }

    /** The clip plays along points from now on. */
    static void updateCurvePoints(GeneralSpeedFragment fragment, String source, List<HVESpeedCurvePoint> points) {
        fragment.customView.setText(fragment.curveName);
        // A constant speed of 1f goes with curve info built from the current curveName and source.
        // The bar's constant speed is not used for a curve.
        fragment.changeSpeed(1f, new HVESpeedCurveInfo(fragment.curveName, source, points));
    }

    static HVEAsset getSelectedAsset(GeneralSpeedFragment fragment) {
        return fragment.selectedAsset;
    }

    static void setCurveInfo(GeneralSpeedFragment fragment, HVESpeedCurveInfo info) {
        fragment.curveInfo = info;
    }

    static HVESpeedCurveInfo getCurveInfo(GeneralSpeedFragment fragment) {
        return fragment.curveInfo;
    }

    static void setCurves(GeneralSpeedFragment fragment, List<HVESpeedCurvePoint> curves) {
        fragment.curves = curves;
    }

    /** Applies newPoints as the clip's curve (the selected curve clicked again). */
    void applySpeedCurve(int position, HVEAsset asset, List<HVESpeedCurvePoint> oldPoints, List<HVESpeedCurvePoint> newPoints,
            String source) {
        customView.setSelected(true);
        // Copied first: if newPoints is curvePoints itself, clearing curvePoints before addAll
        // would leave it empty.
        List<HVESpeedCurvePoint> points = new ArrayList<>(newPoints);
        curvePoints.clear();
        curvePoints.addAll(points);
        updateCurvePoints(this, source, curvePoints);
    }

    static void onPageDataChanged(GeneralSpeedFragment fragment, List list) {
        // Keeps the fixed rows (at most two) and drops the old cloud entries, so a fresh first
        // page replaces the previous one. For example, 2 fixed plus 5 old entries and a page of 4
        // leave 6.
        List<MaterialsCutContent> head = new ArrayList<>(fragment.contentList.subList(0, Math.min(2, fragment.contentList.size())));
        fragment.contentList.clear();
        fragment.contentList.addAll(head);
        fragment.contentList.addAll(list);
        fragment.errorView.setVisibility(View.GONE);
        fragment.speedAdapter.notifyDataSetChanged();
    }

    static void onMoreDataChanged(GeneralSpeedFragment fragment, List list) {
        // Later pages are appended after what is already listed, with no deduplication.
        fragment.contentList.addAll(list);
        fragment.speedAdapter.notifyDataSetChanged();
    }

    /** A curve arrived: when it is still the one selected, the clip plays along it. */
    static void onDownloadSuccess(GeneralSpeedFragment fragment, MaterialsDownloadState state) {
        fragment.speedAdapter.removeDownloadingMaterial(state.getContentId());
        MaterialsCutContent content = state.getCutContent();
        // The curve is applied only if its row is still selected. If the user picked another row
        // during the download, the list is just refreshed.
        if (fragment.speedAdapter.getSelectPosition() == state.getPosition()) {
            List<HVESpeedCurvePoint> points = SpeedCurveManager.getPointByJson(content.getLocalPath());
            // A file that does not parse to points leaves the clip and all selection fields
            // unchanged.
            if (points != null) {
                // Set before getCurveSource is called below, so the source becomes this material's
                // content id rather than CUSTOM.
                fragment.selectedContent = content;
                fragment.selectPath = content.getLocalPath();
                fragment.curveName = content.getContentName();
                fragment.curvePoints.clear();
                fragment.curvePoints.addAll(points);
                updateCurvePoints(fragment, getCurveSource(fragment), fragment.curvePoints);
            }
        }
        fragment.speedAdapter.notifyDataSetChanged();
    }

    static void onDownloadFailed(GeneralSpeedFragment fragment, MaterialsDownloadState state) {
        fragment.speedAdapter.removeDownloadingMaterial(state.getContentId());
        if (fragment.speedAdapter.getSelectPosition() == state.getPosition()) {
            // Selection falls back to the row chosen before the download; a previous position of
            // -1 becomes 0, the "none" row.
            fragment.speedAdapter.setSelectPosition(Math.max(state.getPreviousPosition(), 0));
        }
        fragment.speedAdapter.notifyDataSetChanged();
        ToastUtil.makeText(fragment.requireContext(), fragment.getString(R.string.result_illegal), 0).show();
    }

    static boolean hasNextPage(GeneralSpeedFragment fragment) {
        return fragment.speedViewModel.hasNextPage();
    }

    static int getCurrentIndex(GeneralSpeedFragment fragment) {
        return fragment.currentIndex;
    }

    static void prepareNextPage(GeneralSpeedFragment fragment) {
        fragment.currentPage++;
    }

    static int getCurrentPage(GeneralSpeedFragment fragment) {
        return fragment.currentPage;
    }

    static boolean isExposed(GeneralSpeedFragment fragment) {
        return fragment.exposed;
    }

    static void setExposed(GeneralSpeedFragment fragment, boolean exposed) {
        fragment.exposed = exposed;
    }

    /** The seek bar moved: normal speed, progress in tenths. */
    static void onSpeedProgressChanged(GeneralSpeedFragment fragment, int progress) {
        // Progress 0 would mean 0x, so it is skipped. Otherwise tenths become the factor: 5 gives
        // 0.5x and 25 gives 2.5x.
        if (progress > 0) {
            fragment.changeSpeed(progress / 10f, null);
        }
    }

    /** A drag of the speed bar starts (true) or ends: the speed shown stands out meanwhile. */
    static void onSpeedBarToggled(GeneralSpeedFragment fragment, boolean dragging) {
        fragment.tvSpeed.setSelected(dragging);
    }

    /** Shows the speed curves (true) or the normal speed bar; the cloud's curves load the first time. */
    void showCurves(boolean curve) {
        tvCurve.setSelected(curve);
        speedBar.setVisibility(curve ? View.GONE : View.VISIBLE);
        tvSpeed.setVisibility(curve ? View.GONE : View.VISIBLE);
        curveLayout.setVisibility(curve ? View.VISIBLE : View.GONE);
        // The column is requested only while just the two fixed rows are listed, so toggling back
        // and forth after a successful load fetches nothing.
        if (curve && contentListEmpty(this)) {
            speedViewModel.loadColumn();
        }
    }

    /** A touch on the preview ends the custom curve's highlight. */
    static void onOutsideTouch(GeneralSpeedFragment fragment) {
        fragment.customView.setSelected(false);
    }

    /** The download address of content came (on a network thread): its download starts on the main thread. */
    static void handleDownloadUrl(GeneralSpeedFragment fragment, MaterialsDownLoadUrlResp resp, MaterialsCutContent content,
            int previousPosition, int position, int dataPosition) {
        // The response arrives off the main thread. The content update, the adapter change and the
        // download request are therefore all posted to the main looper together, in that order.
        new Handler(Looper.getMainLooper()).post(() -> {
            content.setDownloadUrl(resp.getDownloadUrl());
            content.setEncryptionKey(resp.getEncryptionKey());
            fragment.speedAdapter.addDownloadingMaterial(content);
            fragment.speedViewModel.downloadMaterial(previousPosition, position, dataPosition, content);
        });
    }

    void changeSpeed(float speed, HVESpeedCurveInfo curve) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // With no selected clip, nothing changes and tvSpeed keeps its text.
        if (selectedAsset == null) {
            return;
        }
        // A missing video lane at the clip's lane index also ends here, without an action.
        HVELane lane = editor.getTimeLine().getVideoLane(selectedAsset.getLaneIndex());
        // The label is refreshed only when edits.run reports success. It shows the speed read back
        // from the clip, formatted with Locale.ROOT so the separator is always a dot; for example,
        // 1.5 gives "1.5x".
        if (lane != null && edits.run(new SpeedAction(lane, selectedAsset.getIndex(), speed, curve))) {
            tvSpeed.setText(String.format(Locale.ROOT, "%.1fx", selectedAsset.getSpeed()));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_panel_speed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Activity-scoped, like the other panels, and set before super.onViewCreated so the init
        // steps that read the selected asset find it ready.
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        super.onViewCreated(view, savedInstanceState);
        VideoClipsActivity.addTouchListener(this, new GeneralSpeedTouchListener(this));
    }

    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvSpeed = view.findViewById(R.id.tv_speed);
        ivCertain = view.findViewById(R.id.iv_certain);
        tvReset = view.findViewById(R.id.tv_reset);
        curveLayout = view.findViewById(R.id.curve_layout);
        customView = view.findViewById(R.id.tv_custom);
        loadingView = view.findViewById(R.id.loading);
        errorView = view.findViewById(R.id.tv_error);
        speedBar = view.findViewById(R.id.speed_bar);
        tvCurve = view.findViewById(R.id.tv_curve);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    protected void initObject() {
        edits = new PanelEdits(this);
        speedViewModel = new ViewModelProvider(this).get(SpeedViewModel.class);
        // The two fixed rows are added once, before any cloud page, and stay at indexes 0 and 1
        // through every page reload in onPageDataChanged.
        MaterialsCutContent none = new MaterialsCutContent();
        none.setContentName(getString(R.string.clips_speed_curve_none));
        MaterialsCutContent custom = new MaterialsCutContent();
        custom.setContentName(getString(R.string.clips_speed_curve_custom));
        contentList.add(none);
        contentList.add(custom);
        // The adapter gets contentList itself, so every later change to the list needs a notify
        // call to be drawn.
        speedAdapter = new SpeedItemAdapter(contentList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(speedAdapter);
    }

    protected void initData() {
        selectedAsset = viewModel.getSelectedAsset();
        // Bar progress is the speed in tenths, rounded: a speed of 1.25 gives 12.5, which rounds
        // to 13. With no clip, the bar sits at 10, which is 1x.
        speedBar.setProgress(selectedAsset == null ? 10 : Math.round(selectedAsset.getSpeed() * 10));
        tvSpeed.setText(String.format(Locale.ROOT, "%.1fx", selectedAsset == null ? 1f : selectedAsset.getSpeed()));
        // Only video clips carry a speed curve. For any other asset, or none, curveInfo stays null
        // and the custom label is blank.
        curveInfo = selectedAsset instanceof HVEVideoAsset ? ((HVEVideoAsset) selectedAsset).getCurveInfo() : null;
        customView.setText(curveInfo == null ? "" : curveInfo.getName());
    }

    protected void initEvent() {
        GeneralSpeedSeekListener seekListener = new GeneralSpeedSeekListener(this);
        speedBar.setOnProgressChangedListener(seekListener);
        // Each click flips between the curve list and the speed bar, using tvCurve's selected
        // state as the current mode.
        tvCurve.setOnClickListener(v -> showCurves(!tvCurve.isSelected()));
        speedBar.setOnSpeedChangeListener(seekListener);
        speedAdapter.setSpeedItemListener(new GeneralSpeedItemListener(this));
        recyclerView.addOnScrollListener(new GeneralSpeedScrollListener(this));
        tvReset.setOnClickListener(new GeneralSpeedClickListener(this, 0));
        ivCertain.setOnClickListener(new GeneralSpeedClickListener(this, 1));
        errorView.setOnClickListener(new GeneralSpeedClickListener(this, 2));
    }

    protected void initViewModelObserve() {
        speedViewModel.getPageData().observe(this, new GeneralSpeedObserver(this, 0));
        speedViewModel.getMoreData().observe(this, new GeneralSpeedObserver(this, 1));
        speedViewModel.getDownloadSuccess().observe(this, new GeneralSpeedObserver(this, 2));
        speedViewModel.getDownloadFailed().observe(this, new GeneralSpeedObserver(this, 3));
        // Two observers watch the same error text, so every error message reaches both of them.
        speedViewModel.getErrorText().observe(this, new GeneralSpeedDataObserver(this, 0));
        speedViewModel.getErrorText().observe(this, new GeneralSpeedEmptyResultObserver(this));
        speedViewModel.getDownloadProgress().observe(this, new GeneralSpeedDataObserver(this, 1));
        speedViewModel.getLoading().observe(this, new GeneralSpeedDataObserver(this, 2));
    }

    @Override
    public void onRemoved() {
        // Removing the panel always calls edits.cancel(); a panel closed by the tick has already
        // called edits.confirm() before this.
        edits.cancel();
    }
}
