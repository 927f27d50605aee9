/*
 * The width comes from bRealDuration through timeToPx at PX_PER_SECOND, and the height from
 * dimension. onDraw outlines the view when its asset is the controller's selected asset. A click
 * is passed to the host activity, which must implement Listener. A second group of fields and
 * methods holds the scale, offsets and cut limits of sound tracks, whose positions are computed
 * from intervalWidth and unitScale(intervalLevel).
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

/**
 * One asset on a timeline track: as wide as its duration at the timeline's scale; a click selects
 * it, and the selected one is outlined.
 */
public class BaseTrackView extends View {
    /** Timeline scale: pixels a second. */
    public static final int PX_PER_SECOND = DensityUtils.dp2Px(60f);

    /**
     * Must implement Listener or be a FragmentActivity wherever those casts are made.
     */
    protected final Activity activity;
    protected final EditPanelController editViewModel;
    /**
     * Paints the selection outline: a 2 dp stroke only, with no fill.
     */
    private final Paint framePaint = new Paint();
    private HVEAsset asset;
    private String viewUUID;
    private long startDuration;
    /**
     * Length in ms that sets the measured width.
     */
    private long bRealDuration;
    /**
     * The track height in px. After setDimension, call updateTrackState to measure again.
     */
    private int dimension = DensityUtils.dp2Px(48f);

    public BaseTrackView(Activity activity, EditPanelController editViewModel) {
        super(activity);
        this.activity = activity;
        this.editViewModel = editViewModel;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(DensityUtils.dp2Px(2f));
        framePaint.setColor(0xFFFFFFFF);
        // The cast happens at click time, so a host without Listener only fails on the first
        // click.
        setOnClickListener(v -> ((Listener) activity).onTrackClick(this));
    }

    public static int timeToPx(long time) {
        // Converts ms to px. If PX_PER_SECOND were 180, 2500 ms would give 2500*180/1000 = 450.
        // The product is a long before the int cast, so the multiplication cannot overflow int.
        return (int) (time * PX_PER_SECOND / 1000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the width depends on time alone.
        setMeasuredDimension(timeToPx(bRealDuration), dimension);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An identity comparison: only the exact asset object that is selected gets the outline.
        if (asset != null && asset == editViewModel.getSelectedAsset()) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), framePaint);
        }
    }

    public static void updateTrackState(BaseTrackView view) {
        // requestLayout measures again after a duration change; invalidate redraws the outline.
        view.requestLayout();
        view.invalidate();
    }

    public HVEAsset getAsset() {
        return asset;
    }

    public void setAsset(HVEAsset asset) {
        this.asset = asset;
    }

    public String getViewUUID() {
        return viewUUID;
    }

    public void setViewUUID(String viewUUID) {
        this.viewUUID = viewUUID;
    }

    public long getStartDuration() {
        return startDuration;
    }

    public void setStartDuration(long startDuration) {
        this.startDuration = startDuration;
    }

    public long getbRealDuration() {
        return bRealDuration;
    }

    public void setbRealDuration(long bRealDuration) {
        this.bRealDuration = bRealDuration;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    /** The host that a track click goes to. */
    public interface Listener {
        void onTrackClick(BaseTrackView view);
    }

    // Sound tracks (RecorderWaveTrackView): the timeline's scale (an interval of unitScale(level)
    // ms is intervalWidth px), the asset's place, and the handles' drag and the cut it makes.
    protected long startTime;
    protected long realDuration;
    protected long currentTime;
    protected int intervalLevel;
    /**
     * Starts at the width of one second.
     */
    protected int intervalWidth = PX_PER_SECOND;
    protected double startOffset;
    protected double endOffset;
    protected double widthAdjust;
    protected float startXOffset;
    protected boolean squareCorners;
    protected long cutDuration;
    /**
     * -1 means there is no guide line.
     */
    protected float guideLineX = -1;
    protected float guideLineThreshold = DensityUtils.dp2Px(4f);
    /**
     * The upper limit used by getMaxWidth; 0 until it is set.
     */
    private long maxCutTime;

    /** Something read for the track, handed on when it has come. */
    public interface Callback<T> {
        void onFinish(T result);
    }

    public com.huawei.hms.videoeditor.ui.materials.EditActionHandler getViewModel() {
        // Looks the handler up on every call; the activity must be a FragmentActivity.
        return new androidx.lifecycle.ViewModelProvider((androidx.fragment.app.FragmentActivity) activity)
            .get(com.huawei.hms.videoeditor.ui.materials.EditActionHandler.class);
    }

    public int getIntervalLevel() {
        return intervalLevel;
    }

    public int getIntervalWidth() {
        return intervalWidth;
    }

    /** The whole source's length (ms): how far the handles can open the track. */
    public void setMaxCutTime(long maxCutTime) {
        this.maxCutTime = maxCutTime;
    }

    /** The track's x on the timeline (px). */
    public float getStartX() {
        // x = startTime*intervalWidth/unitScale(intervalLevel) + startOffset. With startTime 3000,
        // intervalWidth 120, a scale of 1000 and no offset, x is 360.
        return (float) (startTime * intervalWidth / com.huawei.hms.videoeditor.ui.common.utils.StringUtils2.unitScale(intervalLevel) + startOffset);
    }

    public double getRealWidth() {
        // The same scale as getStartX, applied to realDuration.
        return realDuration * intervalWidth / com.huawei.hms.videoeditor.ui.common.utils.StringUtils2.unitScale(intervalLevel);
    }

    public double getMinWidth() {
        // A tenth of one interval's width.
        return intervalWidth / 10.0;
    }

    public double getMaxWidth() {
        // The source length at the current scale; 0 before setMaxCutTime is called.
        return maxCutTime * intervalWidth / com.huawei.hms.videoeditor.ui.common.utils.StringUtils2.unitScale(intervalLevel);
    }

    /** A read for the track starts (its wave or thumbnails): it shows again when it comes. */
    protected void onThumbNailLoadStart() {
        invalidate();
    }

    /** The timeline scrolled by offset (px) while a handle is held. */
    public void setDragOffset(double offset) {
        // Stored for drawing, and the track redraws at once.
        startXOffset = (float) offset;
        invalidate();
    }

    /** A handle moved by diffX px (type 0 the start, else the end). */
    public void onDragHandle(int diffX, int type, android.view.MotionEvent event) {
    }

    /** A handle let go: the source cut by diffTime ms at the start (1) or end (-1). */
    public void applyCut(long diffTime, int leftOrRight) {
    }

    protected void onDragEvent(android.view.MotionEvent event) {
        invalidate();
    }

    /** The handles' offsets after a drag: the start's moves the track, both change its width. */
    protected void updateCut(boolean isStart, int type) {
        // Here it only measures again.
        requestLayout();
    }

    public void refreshTrack() {
        updateTrackState(this);
    }

    public void release() {
        // Clears the asset so that onDraw no longer outlines the track.
        setAsset(null);
    }

    public static void recycleBitmaps(java.util.List<android.graphics.Bitmap> bitmaps) {
        // Each bitmap is recycled and then the list is emptied; a null entry throws.
        for (android.graphics.Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }
}
