package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

import java.util.ArrayList;
import java.util.List;

/**
 * A clip of a video track: its thumbnail repeated along its length, on a plain colour until the
 * thumbnail has come.
 */
public class ImageTrackView extends BaseTrackView {
    public boolean thumbnailLoaded;
    public List<String> realPathList;
    public final int thumbSize = getLayoutDimension();
    public final Runnable pathUpdateRunnable = new ImageTrackUpdateRunnable(this, 0);
    private final Handler imageHandler = new Handler(Looper.getMainLooper());
    private final Paint fillPaint = new Paint();
    private Bitmap realBitmap;

    public ImageTrackView(Activity activity, EditPanelController editViewModel) {
        super(activity, editViewModel);
        fillPaint.setColor(0xFF3A5A78);
    }

    private static int getLayoutDimension() {
        return com.huawei.hms.videoeditor.ui.common.utils.DensityUtils.dp2Px(48f);
    }

    @Override
    public void setAsset(HVEAsset asset) {
        super.setAsset(asset);
        setViewUUID(asset.getUuid());
        setStartDuration(asset.getStartTime());
        setbRealDuration(asset.getDuration());
    }

    /** Asks the engine for the clip's thumbnail at its trim-in point. */
    public void getThumbNail() {
        if (getAsset() instanceof HVEVideoAsset) {
            ((HVEVideoAsset) getAsset()).getThumbNail(thumbSize, thumbSize, getAsset().getTrimIn(), new ImageThumbnailCallback(this));
        }
    }

    public void addImagePath(String path) {
        if (realPathList == null) {
            realPathList = new ArrayList<>();
        }
        realPathList.add(path);
    }

    public Bitmap getThumbnail() {
        return realBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        if (realBitmap != null && !realBitmap.isRecycled()) {
            for (int x = 0; x < getWidth(); x += thumbSize) {
                canvas.drawBitmap(realBitmap, x, 0, null);
            }
        }
        super.onDraw(canvas);
    }

    public static void onThumbnailSuccess(ImageTrackView view) {
        view.imageHandler.post(new ImageTrackModeRunnable(view, 0));
    }

    public static void onRealBitmapReady(ImageTrackView view) {
        view.imageHandler.post(new ImageTrackModeRunnable(view, 1));
    }

    public static Handler getImageHandler(ImageTrackView view) {
        return view.imageHandler;
    }

    public static Bitmap getRealBitmap(ImageTrackView view) {
        return view.realBitmap;
    }

    public static void setRealBitmap(ImageTrackView view, Bitmap bitmap) {
        view.realBitmap = bitmap;
    }

    public static void refreshImages(ImageTrackView view) {
        view.invalidate();
    }

    public static void updateImages(ImageTrackView view) {
        view.invalidate();
    }
}
