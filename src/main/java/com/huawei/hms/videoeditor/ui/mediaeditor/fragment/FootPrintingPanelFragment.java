/*
 * Panel for marking footprints, which are time points, on the selected audio asset. A waveform
 * track sits inside a horizontally scrolling layout: dragging it moves the shared current time,
 * timeline and playhead, while the current-time LiveData scrolls it back during playback. initData
 * and initEvent depend on the views found in initView; they build a WaveTrackWithFootPrintsView
 * from the view model's selected asset and register the listeners. The small listener and runnable
 * classes reach back in through the public static bridges. Each time change rechecks whether a
 * footprint lies under the playhead, and the footprint button then removes that footprint or adds
 * one at the playhead.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;
import com.huawei.hms.videoeditor.ui.materials.ItemClickListener;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.AudioObserver;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MLTimelineView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MainHorizontalScrollView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.WaveTrackWithFootPrintsView;

import app.provider.ClickAction;
import handler.ClickHandler;
import scroll.ScrollChangeAction;

import java.util.List;

/**
 * 音频脚印编辑面板
 */
public class FootPrintingPanelFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * Whether the preview is playing; it is refreshed from EditPreviewFragment on time changes,
     * scrolls and scroll-offset requests, and setPreviewPlaying can also set it.
     */
    private volatile boolean isPlaying;

    private FrameLayout llLayout;

    private ImageView ivCertain;

    private ImageView ivFootPrint;

    private LinearLayout llFootPrint;

    private MainHorizontalScrollView mainLayout;

    private TextView tvFootPrint;

    private TextView tvTitle;

    private MLTimelineView timelineView;

    private WaveTrackWithFootPrintsView waveTrackWithFootPrintsView;

    // 当前时间点是否选中了脚印
    private boolean checked = false;

    // 当前脚印时间点
    private float currentFootPrintTime = -1L;

    /**
     * Asset-relative time last handled by onCurrentTimeChanged; when the same time arrives again,
     * the seek and the footprint scan are skipped. -1 means nothing has been handled yet.
     */
    private float lastSeekTime = -1.0f;

    /**
     * Latest timeline time from currentTimeData; onResume uses it to restore the scroll position.
     */
    private float currentTime;

    /**
     * Current time converted into the asset's own time: time minus timeStart plus the track's
     * in-point.
     */
    private long timeAfterCrop;

    // 横向滚动比率
    private double targetScrollScale = 0;

    private int mScreenWidth = 0;

    /**
     * Start of the waveform track on the timeline, taken from the track view; it is added to
     * scroll-derived durations to get timeline times.
     */
    private long timeStart = 0L;

    // 音频素材时长
    private long durationTo = 0L;

    /**
     * initData replaces this with the view model's LiveData; the initial instance is observed only
     * when no asset was selected.
     */
    private MutableLiveData<Long> currentTimeData = new MutableLiveData<>();

    @Override
    public int getPanelMode() {
        return 1;
    }

    private void closePanel() {
        ((VideoClipsActivity) this.activity).closePanel();
    }

    @Override
    public void initData() {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The start margin is half the screen width minus 18 dp, so the track begins just left of
        // the screen centre; for example, a 1080 px screen at density 3 gives 540 - 54 = 486 px.
        frameLayoutParams.setMarginStart(DensityUtils.getScreenWidth(this.activity) / 2
                - DensityUtils.dp2Px(18.0F));
        llLayout.setLayoutParams(frameLayoutParams);
        tvTitle.setText(R.string.edit_item8_0_10);

        timelineView = ((VideoClipsActivity) this.activity).getTimelineView();
        waveTrackWithFootPrintsView = new WaveTrackWithFootPrintsView(this.activity, viewModel);
        HVEAsset hveAsset = viewModel.getSelectedAsset();
        // With no selected asset, the track view is created but never added or given an asset, and
        // timeStart, durationTo and currentTime keep their defaults.
        if (hveAsset != null) {
            waveTrackWithFootPrintsView.setViewUUID(hveAsset.getUuid());
            waveTrackWithFootPrintsView.setWaveAsset(hveAsset);
            llLayout.addView(waveTrackWithFootPrintsView);
            timeStart = waveTrackWithFootPrintsView.getStartDuration();
            durationTo = hveAsset.getDuration();
            currentTime = waveTrackWithFootPrintsView.getCurrentTime();
            currentTimeData = viewModel.getCurrentTimeData();
            SmartLog.i("zhangsanX", hveAsset.hashCode() + "      " + hveAsset.getUuid());
        }
        if (mainLayout == null) {
            return;
        }
        // In right-to-left layouts the scroll container is flipped horizontally with scaleX -1;
        // otherwise the scale is reset to 1.
        if (DensityUtils.isRTL()) {
            mainLayout.setScaleX(-1);
        } else {
            mainLayout.setScaleX(1);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onBackPressed() {
        // Clears the footprint-editing flag that initEvent set to true before the panel closes.
        viewModel.setFootPrintEditing(false);
        closePanel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.navigationBarColor = R.color.color_20;
        super.onCreate(savedInstanceState);
        mScreenWidth = DensityUtils.getScreenWidth(this.activity);
    }

    @Override
    public void onDetach() {
        // Drops the track view; later time updates see null and only record timeAfterCrop.
        waveTrackWithFootPrintsView = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the scroll position for the current time, or closes the panel when the current
        // time is at or beyond the asset's duration.
        if (waveTrackWithFootPrintsView.getAsset() == null) {
            return;
        }
        // 当前时间距离素材开始点的时长
        long time = (long) currentTime - waveTrackWithFootPrintsView.getAsset().getStartTime();
        if (time >= durationTo) {
            // 退出面板
            closePanel();
            return;
        }
        // 按时间线宽度与总时长的比例换算出滚动距离
        int oneSecondWidth = (int) (time
                * timelineView.getTimeLineWidth() / timelineView.getDuration());
        // 延迟100毫秒后，设置滚动偏移
        mainLayout.postDelayed(new FootPrintingScrollRunnable(this, oneSecondWidth), 100L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_panel_footprint;
    }

    @Override
    public void initView(View view) {
        this.tvTitle = view.findViewById(R.id.tv_title);
        this.ivCertain = view.findViewById(R.id.iv_certain);
        this.llFootPrint = view.findViewById(R.id.ll_footprint);
        this.tvFootPrint = view.findViewById(R.id.tv_footprint);
        this.ivFootPrint = view.findViewById(R.id.iv_footprint);
        this.mainLayout = view.findViewById(R.id.mainLayout);
        this.llLayout = view.findViewById(R.id.llLayout);
    }

    @Override
    public void initEvent() {
        ivCertain.setOnClickListener(new ItemClickListener(
                // 确认
                new ClickAction(15, this)));

        llFootPrint.setOnClickListener(new ItemClickListener(
                // 添加或删除脚印
                new ClickHandler(19, this)));

        viewModel.getScaleChangeData().observe(getViewLifecycleOwner(), new FootPrintingObserver(this, 0));

        viewModel.getWidthChangeData().observe(getViewLifecycleOwner(), new AudioObserver(4, this));
        viewModel.setFootPrintEditing(true);
        // Observes whichever LiveData initData chose, so this call has to come after initData for
        // the panel to follow the view model's time.
        currentTimeData.observe(getViewLifecycleOwner(), new FootPrintingObserver(this, 1));
        SmartLog.i("mCurrentTime", viewModel.getCurrentTimeData() + "");

        mainLayout.setTouchDownCallback(new FootPrintingScrollListener(this));
        mainLayout.setCallback(new ScrollChangeAction(12, this));
        // Stops descendants from taking focus, so a focused child cannot make the scroll view jump
        // to it.
        mainLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mainLayout.setOnTouchListener(this);
        mainLayout.setScaleCallback(new FootPrintingScrollCallback(this));
    }

    @Override
    public void initObject() {
    }

    @Override
    public void initViewModelObserve() {
    }

    /**
     * Handles each new playhead time. It passes the time to the track, converts it to asset time,
     * scrolls the panel during playback, and works out which footprint, if any, is under the
     * playhead so the button can switch between add and remove.
     */
    private void onCurrentTimeChanged(Long time) {
        currentTime = time;
        if (waveTrackWithFootPrintsView != null) {
            waveTrackWithFootPrintsView.setCurrentTime(time);
        }
        if (waveTrackWithFootPrintsView != null) {
            // 时间线走过的时间换算为素材内的时间
            timeAfterCrop = time - timeStart;
            // For example, time 12,000 with track start 10,000 and in-point 500 gives 2,500.
            timeAfterCrop = timeAfterCrop + waveTrackWithFootPrintsView.getTimeInPoint();
            if (StringUtils2.isEqual(lastSeekTime, timeAfterCrop)) {
                return;
            }

            EditPreviewFragment editPreviewFragment = viewModel.getEditPreviewFragment();

            // 判断是否正在播放
            isPlaying = editPreviewFragment != null && viewModel.getEditPreviewFragment().isPlaying();

            // While the preview is paused, the time comes from the user's own scrolling in
            // updateDurationFromScroll, so the view is only moved here during playback.
            if (isPlaying) {
                this.seekPreview(time);
            }
            lastSeekTime = timeAfterCrop;

            checked = false;
            // The cast expects the track's asset to be an HVEAudioAsset; the stored footprint
            // times include the in-point, which is subtracted before they are mapped to positions.
            List<Float> audioFootPrintsList = ((HVEAudioAsset) waveTrackWithFootPrintsView.getAsset()).getFootPrintList();
            if (audioFootPrintsList.size() > 0) {
                for (int i = 0; i < audioFootPrintsList.size(); i++) {
                    // A footprint matches when the playhead's position, minus the footprint's
                    // position and minus startX, lies strictly between -10 and 10; if several
                    // match, the last one in the list wins.
                    if (waveTrackWithFootPrintsView.timeToPosition(time) - waveTrackWithFootPrintsView.timeToPosition(
                            audioFootPrintsList.get(i)
                            - waveTrackWithFootPrintsView.getTimeInPoint())
                            - waveTrackWithFootPrintsView.getStartX() < 10.0F
                            && waveTrackWithFootPrintsView.timeToPosition(time) - waveTrackWithFootPrintsView.timeToPosition(
                            audioFootPrintsList.get(i)
                            - waveTrackWithFootPrintsView.getTimeInPoint()) - waveTrackWithFootPrintsView.getStartX() > -10.0F) {
                        checked = true;
                        currentFootPrintTime = audioFootPrintsList.get(i);
                        waveTrackWithFootPrintsView.setFootPrintChecked(audioFootPrintsList.get(i));
                    }
                }
            }

            if (checked) {
                tvFootPrint.setText(R.string.edit_item8_0_12);
                ivFootPrint.setImageResource(R.drawable.icon_add_minifu);
            } else {
                // -1 marks that no footprint is selected; toggleFootPrint checks for it before
                // removing anything.
                currentFootPrintTime = -1L;
                waveTrackWithFootPrintsView.setFootPrintChecked(null);
                tvFootPrint.setText(R.string.edit_item8_0_11);
                ivFootPrint.setImageResource(R.drawable.icon_add_mini);
            }
        } else {
            // With the track view gone, only the raw time is kept.
            timeAfterCrop = time;
        }
    }

    private void seekPreview(long time) {
        // Uses the same time-to-pixel mapping as onResume and posts the scroll as a PanelAction on
        // the layout's queue; once the time reaches the asset's duration, the panel closes
        // instead.
        if (waveTrackWithFootPrintsView.getAsset() == null) {
            return;
        }

        // 当前时间距离素材开始点的时长
        long curScrollPos = time - waveTrackWithFootPrintsView.getAsset().getStartTime();
        if (curScrollPos >= durationTo) {
            closePanel();
            return;
        }

        int scrollX = (int) (curScrollPos
                * timelineView.getTimeLineWidth() / timelineView.getDuration());

        mainLayout.post(new PanelAction(scrollX, 0, this));
    }

    /**
     * Returning false leaves every touch to the scroll view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Static bridges for the separate listener and runnable classes, which cannot reach this
     * class's private fields and methods; setPreviewPlaying returns the value it stores.
     */
    public static boolean setPreviewPlaying(FootPrintingPanelFragment fragment, boolean playing) {
        fragment.isPlaying = playing;
        return playing;
    }

    public static EditActionHandler getViewModel(FootPrintingPanelFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * Returns the same view model as getViewModel.
     */
    public static EditActionHandler getEditHandler(FootPrintingPanelFragment fragment) {
        return fragment.viewModel;
    }

    public static void requestClosePanel(FootPrintingPanelFragment fragment) {
        fragment.closePanel();
    }

    public static MLTimelineView getTimeline(FootPrintingPanelFragment fragment) {
        return fragment.timelineView;
    }

    public static MainHorizontalScrollView getMainLayout(FootPrintingPanelFragment fragment) {
        return fragment.mainLayout;
    }

    public static boolean isPreviewPlaying(FootPrintingPanelFragment fragment) {
        return fragment.isPlaying;
    }

    public static void scrollToOffset(FootPrintingPanelFragment fragment, int offset) {
        fragment.applyScrollOffset(offset);
    }

    public static void onWidthChanged(FootPrintingPanelFragment fragment, Double value) {
        fragment.scrollOnWidthChange(value);
    }

    public static void onScaleChanged(FootPrintingPanelFragment fragment, Integer value) {
        fragment.scrollOnScaleChange(value);
    }

    public static void onCertainClick(FootPrintingPanelFragment fragment, View view) {
        fragment.handleBack(view);
    }

    public static void onTimeChanged(FootPrintingPanelFragment fragment, Long time) {
        fragment.onCurrentTimeChanged(time);
    }

    public static void onMainLayoutScrolled(FootPrintingPanelFragment fragment, int l, int t, int oldl, int oldt) {
        fragment.updateDurationFromScroll(l, t, oldl, oldt);
    }

    public static void onFootPrintClick(FootPrintingPanelFragment fragment, View view) {
        fragment.toggleFootPrint(view);
    }

    /**
     * Confirm is treated as back: it defers to the activity's back handling instead of closing the
     * panel directly.
     */
    private void handleBack(View v) {
        activity.onBackPressed();
    }

    /**
     * Removes the selected footprint or adds one at the playhead, then refreshes the track view
     * and flips the button. The footprint is added at current time minus asset start, while
     * currentFootPrintTime keeps that value plus the in-point, the same form that
     * onCurrentTimeChanged reads from the list. For example, current time 8,000, asset start 5,000
     * and in-point 1,000 add a footprint at 3,000 and remember 4,000.
     */
    private void toggleFootPrint(View v) {
        if (checked) {
            float footPrintTime = currentFootPrintTime;
            // When checked is true but no time is held (-1), the click does nothing.
            if (footPrintTime != -1.0F) {
                // 删除脚印
                waveTrackWithFootPrintsView.removeFootPrint(footPrintTime);
                viewModel.refreshTrackView();
                currentFootPrintTime = -1L;
                checked = false;
                tvFootPrint.setText(R.string.edit_item8_0_11);
                ivFootPrint.setImageResource(R.drawable.icon_add_mini);
            }
        } else {
            // 添加脚印
            int[] location = new int[2];
            waveTrackWithFootPrintsView.getLocationOnScreen(location);
            int x = mScreenWidth / 2;
            int startAreaX = waveTrackWithFootPrintsView.startAreaX;
            waveTrackWithFootPrintsView.getMinLengthByTime();
            HVEAsset hveAsset = viewModel.getSelectedAsset();
            if (hveAsset != null && hveAsset.getType() == HVEAsset.HVEAssetType.AUDIO) {
                ((HVEAudioAsset) hveAsset).getSpeed();
            }
            waveTrackWithFootPrintsView.addFootPrint((float) waveTrackWithFootPrintsView.getCurrentTime()
                    - waveTrackWithFootPrintsView.getAsset().getStartTime());
            viewModel.refreshTrackView();

            // 保存添加的脚印时间
            currentFootPrintTime = (float) waveTrackWithFootPrintsView.getCurrentTime()
                    - (waveTrackWithFootPrintsView.getAsset().getStartTime()
                    - waveTrackWithFootPrintsView.getTimeInPoint());
            checked = true;
            tvFootPrint.setText(R.string.edit_item8_0_12);
            ivFootPrint.setImageResource(R.drawable.icon_add_minifu);
        }
    }

    /**
     * Turns scroll offset l into a time: the scrolled fraction of the timeline width times
     * totalDuration. For example, 500 of 2,000 px with totalDuration 20,000 gives 5,000. While
     * paused, this sets the current time, the activity timeline and the playhead to timeStart plus
     * that time. While playing, it only echoes the track's current time and no seek happens.
     */
    private void updateDurationFromScroll(int l, int t, int oldl, int oldt) {
        // The saved scroll fraction lets the width and scale handlers scroll back to the same
        // relative spot after the timeline width changes.
        targetScrollScale = l / timelineView.getTimeLineWidth();

        // 求出滚动距离占总像素的比例
        float scrollRatio = l / (float) timelineView.getTimeLineWidth();

        // 滚动距离左边对应的时长
        long scrollDuration = (long) (totalDuration * scrollRatio);
        SmartLog.i("FootPrintingPanelFragment", "durationTo:" + scrollDuration);
        this.isPlaying = viewModel.getEditPreviewFragment() != null && viewModel.getEditPreviewFragment().isPlaying();
        if (!isPlaying) {
            // 设置播放头滚动时间
            viewModel.setCurrentTime(timeStart + scrollDuration);
            // 手动拖动mainLayout时，移动时间轴
            if (this.activity != null) {
                ((VideoClipsActivity) this.activity).moveTimeLine(timeStart + scrollDuration);
            }
            // 手动拖动mainLayout时，移动播放头
            viewModel.seekTimeLine(scrollDuration + timeStart);
        }else {
            if (waveTrackWithFootPrintsView!=null){
                viewModel.setCurrentTime(waveTrackWithFootPrintsView.getCurrentTime());
            }
        }
    }

    private void applyScrollOffset(int scrollX) {
        // Jumps straight to scrollX only while the preview is playing; otherwise the request is
        // dropped.
        this.isPlaying = viewModel.getEditPreviewFragment() != null && viewModel.getEditPreviewFragment().isPlaying();
        if (isPlaying) {
            mainLayout.scrollTo(scrollX, 0);
        }
    }

    private void scrollOnWidthChange(Double value) {
        // After a width change, smoothly scrolls to the saved fraction of the new width (for
        // example, 0.25 of 4,000 px gives 1,000) and then lets the track rescale.
        mainLayout.smoothScrollTo((int) (timelineView.getTimeLineWidth() * targetScrollScale), 0);
        if (waveTrackWithFootPrintsView != null) {
            waveTrackWithFootPrintsView.handleScaleChange(value);
        }
    }

    private void scrollOnScaleChange(Integer value) {
        // Same re-scroll for a zoom-scale change, followed by the track's own update.
        mainLayout.smoothScrollTo((int) (timelineView.getTimeLineWidth() * targetScrollScale), 0);
        if (waveTrackWithFootPrintsView != null) {
            waveTrackWithFootPrintsView.handleTrackChange(value);
        }
    }
}
