/*
 * Draws one audio asset on the timeline as a rounded bar with a vertical line per loudness sample
 * and a circle per beat mark. setWaveAsset takes samples the asset already holds, or starts a
 * HandlerThread that runs loadTask. A callback then fills the sample list and sends a message to
 * the main-looper handler, which calls onWaveData to redraw. The reading thread is quit by
 * finishAudioLoading, either from the loader or on detach. The static accessors let the volume
 * callbacks in this package read and write the view's private state.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVEAudioVolumeObject;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A sound on an audio lane of the timeline: its wave (the loudness samples the engine reads on a
 * thread of its own, kept on the asset) and its beat marks.
 */
public class WaveTrackView extends BaseTrackView {
    static final String TAG = "WaveTrackView";

    /**
     * Public and final, so the panels that create the view can reach the action handler.
     */
    public final EditActionHandler editActionHandler;
    /** The beat mark drawn as chosen (file time, ms), or null. */
    protected Float checkedFootPrint;
    /**
     * It is a copy-on-write list, so onDraw iterates a snapshot and samples added while it draws
     * never throw ConcurrentModificationException.
     */
    private final List<HVEAudioVolumeObject> audioList = new CopyOnWriteArrayList<>();
    /**
     * Any message sent to this handler ends in onWaveData on the main thread, whatever its what or
     * payload.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        onWaveData();
        return true;
    });
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is non-null only from the start of a read until finishAudioLoading.
     */
    private HandlerThread handlerThread;
    private long baseValue;
    private long lastAddTime;
    private long lastPlayTime;

    public WaveTrackView(Activity activity, EditActionHandler editActionHandler) {
        // The activity must be a ViewModelStoreOwner, or this cast throws. The EditPanelController
        // is the one scoped to that activity.
        super(activity, new ViewModelProvider((ViewModelStoreOwner) activity).get(EditPanelController.class));
        this.editActionHandler = editActionHandler;
        backgroundPaint.setColor(0xFF1F4E5F);
        wavePaint.setColor(0xFF6FD3F0);
        wavePaint.setStrokeWidth(DensityUtils.dp2Px(1f));
        setDimension(DensityUtils.dp2Px(32f));
    }

    /** Shows the sound: its wave at once when the asset has it, else read on a thread. */
    public void setWaveAsset(HVEAsset asset) {
        setAsset(asset);
        setViewUUID(asset.getUuid());
        setStartDuration(asset.getStartTime());
        setbRealDuration(asset.getDuration());
        // Samples from any earlier asset are dropped before the new ones arrive.
        audioList.clear();
        List<HVEAudioVolumeObject> known = ((HVEAudioAsset) asset).getAudioList();
        // If the asset already holds samples, they are shown at once with no thread.
        if (!known.isEmpty()) {
            audioList.addAll(known);
        } else {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            // loadTask is posted to the new thread's looper, so subclasses can replace what that
            // thread reads.
            new Handler(handlerThread.getLooper()).post(loadTask());
        }
    }

    /** What the reading thread runs: the asset's samples over its trimmed part. */
    protected Runnable loadTask() {
        // Reads file time from the in-point over the asset's duration. For example, trimIn 1000
        // and duration 3000 read 1000 to 4000 ms.
        return () -> getAsset().getThumbNail(getAsset().getTrimIn(), getAsset().getTrimIn() + getAsset().getDuration(),
            new WaveTrackVolumeCallback(this));
    }

    /** A message from the reading thread: samples have come. */
    protected void onWaveData() {
        invalidate();
    }

    public void finishAudioLoading() {
        if (handlerThread != null) {
            // quitSafely lets already queued work finish before the looper stops. Nulling the
            // field makes a second call do nothing.
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    /** Where the wave starts in the view (px). */
    protected float waveLeft() {
        return 0;
    }

    @Override
    public HVEAudioAsset getAsset() {
        return (HVEAudioAsset) super.getAsset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = waveLeft();
        // The bar's width comes from the real duration, not from the view's measured width.
        float right = left + timeToPx(getbRealDuration());
        float mid = getHeight() / 2f;
        // Without an asset the in-point is 0, so sample times are drawn as they are.
        long trimIn = getAsset() == null ? 0 : getAsset().getTrimIn();
        float radius = DensityUtils.dp2Px(4f);
        canvas.drawRoundRect(left, 0, right, getHeight(), radius, radius, backgroundPaint);
        for (HVEAudioVolumeObject volume : audioList) {
            // Sample times are file time, so the in-point is taken off. With trimIn 1000, a sample
            // at 1500 lands at left + timeToPx(500).
            float x = left + timeToPx(volume.getmTime() - trimIn);
            // Half-height scaled by loudness. A sample at its max value reaches the top and
            // bottom, and half of max spans the middle half.
            float h = mid * volume.getmVolume() / volume.getMaxValue();
            // Samples before the in-point or past the end of the bar are skipped.
            if (x >= left && x <= right) {
                canvas.drawLine(x, mid - h, x, mid + h, wavePaint);
            }
        }
        if (getAsset() != null) {
            for (Float mark : getAsset().getFootPrintList()) {
                // Float.equals compares by value, so only the mark equal to checkedFootPrint gets
                // the chosen colour.
                markPaint.setColor(mark.equals(checkedFootPrint) ? 0xFFFF5252 : 0xFFFFD54F);
                // The mark goes to its x at the bottom edge. The cast to long drops any fractional
                // milliseconds.
                canvas.drawCircle(left + timeToPx((long) (mark - trimIn)), getHeight() - radius, radius, markPaint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reading thread when the view leaves the window, so the thread does not outlive
        // it.
        finishAudioLoading();
        super.onDetachedFromWindow();
    }

    /**
     * These static accessors expose private state to the volume callbacks, which receive the view.
     */
    public static HandlerThread getHandlerThread(WaveTrackView view) {
        return view.handlerThread;
    }

    public static Handler getHandler(WaveTrackView view) {
        return view.handler;
    }

    public static List<HVEAudioVolumeObject> getAudioList(WaveTrackView view) {
        return view.audioList;
    }

    public static long getBaseValue(WaveTrackView view) {
        return view.baseValue;
    }

    public static void setBaseValue(WaveTrackView view, long value) {
        view.baseValue = value;
    }

    public static long getLastAddTime(WaveTrackView view) {
        return view.lastAddTime;
    }

    public static void setLastAddTime(WaveTrackView view, long time) {
        view.lastAddTime = time;
    }

    public static long getLastPlayTime(WaveTrackView view) {
        return view.lastPlayTime;
    }

    public static void setLastPlayTime(WaveTrackView view, long time) {
        view.lastPlayTime = time;
    }

    // For WaveTrackView2VolumeCallback (the same view under another name).
    public static void setHandlerThread(WaveTrackView view, HandlerThread thread) {
        view.handlerThread = thread;
    }
}
