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

    protected final Activity activity;
    protected final EditPanelController editViewModel;
    private final Paint framePaint = new Paint();
    private HVEAsset asset;
    private String viewUUID;
    private long startDuration;
    private long bRealDuration;
    private int dimension = DensityUtils.dp2Px(48f);

    public BaseTrackView(Activity activity, EditPanelController editViewModel) {
        super(activity);
        this.activity = activity;
        this.editViewModel = editViewModel;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(DensityUtils.dp2Px(2f));
        framePaint.setColor(0xFFFFFFFF);
        setOnClickListener(v -> ((Listener) activity).onTrackClick(this));
    }

    public static int timeToPx(long time) {
        return (int) (time * PX_PER_SECOND / 1000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(timeToPx(bRealDuration), dimension);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (asset != null && asset == editViewModel.getSelectedAsset()) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), framePaint);
        }
    }

    public static void updateTrackState(BaseTrackView view) {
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
}
