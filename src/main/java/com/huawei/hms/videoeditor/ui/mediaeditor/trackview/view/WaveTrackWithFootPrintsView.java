/*
 * Shows the selected sound in the beat-mark panel with an 18 dp lead-in before the wave and an
 * extra screen width after it. setWaveAsset records the sound's length and the current play time
 * before the base class loads samples. Those samples come from WaveLoadTask instead of the base
 * task. Beat marks are stored on the asset in file time: added marks get the in-point added, and
 * removals match the stored file-time value.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.app.Activity;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;

/**
 * The beat-mark panel's wave of the selected sound: it follows the play head, and adds, removes
 * and marks as chosen the sound's beat marks (kept on the asset in file time: the in-point
 * included).
 */
public class WaveTrackWithFootPrintsView extends WaveTrackView {
    /** Room before the wave (px), where the play head stands at the sound's start. */
    public int startAreaX = DensityUtils.dp2Px(18f);
    /** The sound's length on the timeline (ms). */
    public long trackDuration;
    /**
     * The play head's timeline time. It is seeded from the editor in setWaveAsset and then updated
     * through setCurrentTime.
     */
    private long currentTime;

    public WaveTrackWithFootPrintsView(Activity activity, EditActionHandler editActionHandler) {
        super(activity, editActionHandler);
        setDimension(DensityUtils.dp2Px(48f));
    }

    @Override
    public void setWaveAsset(HVEAsset asset) {
        // These are set before super.setWaveAsset, because that call may start WaveLoadTask, which
        // reads trackDuration.
        trackDuration = asset.getDuration();
        currentTime = EditorHolder.getInstance().getEditor().getTimeLine().getCurrentTime();
        super.setWaveAsset(asset);
    }

    @Override
    protected Runnable loadTask() {
        // The reading thread runs WaveLoadTask instead of the base class's task.
        return new WaveLoadTask(this);
    }

    @Override
    protected void onWaveData() {
        // Instead of redrawing directly, this queues a FootPrintsRedrawRunnable with 0 on the
        // view's UI queue.
        post(new FootPrintsRedrawRunnable(this, 0));
    }

    @Override
    protected float waveLeft() {
        return startAreaX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A screen's width more than the wave, so that the play head can reach the sound's end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth() + getResources().getDisplayMetrics().widthPixels, getMeasuredHeight());
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Takes a boxed Long, so passing null throws when it is unboxed.
     */
    public void setCurrentTime(Long time) {
        currentTime = time;
        invalidate();
    }

    public long getTimeInPoint() {
        return getAsset().getTrimIn();
    }

    /** A time's x at the timeline's scale (px). */
    public float timeToPosition(float time) {
        // With PX_PER_SECOND at 100, one ms is 0.1 px, so 2500 ms gives 250 px.
        return time * getMinLengthByTime();
    }

    /** Pixels a millisecond. */
    public float getMinLengthByTime() {
        return PX_PER_SECOND / 1000f;
    }

    /** The sound's start on the timeline (px). */
    public float getStartX() {
        return timeToPosition(getAsset().getStartTime());
    }

    public void setFootPrintChecked(Float footPrint) {
        checkedFootPrint = footPrint;
        invalidate();
    }

    /** A beat mark at time (ms from the sound's start on the timeline). */
    public void addFootPrint(float time) {
        // Converts to file time. With an in-point of 1000, a mark at 500 is stored as 1500.
        // Duplicate times are stored twice.
        getAsset().getFootPrintList().add(time + getTimeInPoint());
        invalidate();
    }

    /** Removes the beat mark at footPrint (file time). */
    public void removeFootPrint(float footPrint) {
        // Float.valueOf picks List.remove(Object), so the first equal value is removed, not an
        // index.
        getAsset().getFootPrintList().remove(Float.valueOf(footPrint));
        // The chosen mark is always cleared, even if another mark was removed.
        checkedFootPrint = null;
        invalidate();
    }

    /**
     * Both handlers ignore their argument.
     */
    public void handleScaleChange(Double value) {
        updateTrackState(this);
    }

    public void handleTrackChange(Integer value) {
        updateTrackState(this);
    }

    /**
     * Returns the in-point: the file time where reading starts.
     */
    public static long getStartTime(WaveTrackWithFootPrintsView view) {
        return view.getTimeInPoint();
    }

    /** Reads the sound's samples over its trimmed part, on the reading thread. */
    public static class WaveLoadTask implements Runnable {
        /**
         * The view whose asset is read. The callback reaches it through this task.
         */
        public final WaveTrackWithFootPrintsView trackView;
        private boolean finished;
        private long baseValue;
        private int interval;
        private long lastTime;

        WaveLoadTask(WaveTrackWithFootPrintsView trackView) {
            this.trackView = trackView;
        }

        @Override
        public void run() {
            // Reads from the in-point over trackDuration and passes samples to
            // FootPrintsVolumeCallback with this task.
            long start = getStartTime(trackView);
            trackView.getAsset().getThumbNail(start, start + trackView.trackDuration, new FootPrintsVolumeCallback(this));
            // This runs on the reading thread itself, so quitSafely ends its looper once this task
            // returns.
            trackView.finishAudioLoading();
        }

        public static boolean isFinished(WaveLoadTask task) {
            return task.finished;
        }

        public static void setFinished(WaveLoadTask task, boolean finished) {
            task.finished = finished;
        }

        public static long getBaseValue(WaveLoadTask task) {
            return task.baseValue;
        }

        public static void setBaseValue(WaveLoadTask task, long value) {
            task.baseValue = value;
        }

        public static void setInterval(WaveLoadTask task, int interval) {
            task.interval = interval;
        }

        public static long getLastTime(WaveLoadTask task) {
            return task.lastTime;
        }

        public static void setLastTime(WaveLoadTask task, long time) {
            task.lastTime = time;
        }

        /** How near the sound's end a sample ends the reading: one sample's interval (40 ms till known). */
        public static long getThreshold(WaveLoadTask task) {
            // A 40 ms fallback applies until setInterval gives a positive interval. For example,
            // an interval of 25 gives 25.
            return task.interval > 0 ? task.interval : 40;
        }
    }
}
