/*
 * setAsset copies the uuid, start and duration from the asset, and the duration sets the measured
 * width. getThumbNail asks a video asset for a square thumbnail at its trim-in point through
 * ImageThumbnailCallback; the results reach the view through static helpers and runnables posted
 * to the main-thread handler. onDraw fills the track with a solid colour and repeats the bitmap
 * every thumbSize px. The second constructor takes an EditActionHandler and gets the controller
 * from the activity; this is the form the timeline builds.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A clip of a video track: its thumbnail repeated along its length, on a plain colour until the
 * thumbnail has come.
 */
public class ImageTrackView extends BaseTrackView {
    public boolean thumbnailLoaded;
    public List<String> realPathList;
    /**
     * The thumbnail edge in px, equal to the default track height so that the tiles fill it.
     */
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
        // Reads from the asset, so a non-null asset is needed here.
        setViewUUID(asset.getUuid());
        setStartDuration(asset.getStartTime());
        // The duration sets the width through onMeasure.
        setbRealDuration(asset.getDuration());
    }

    /** Asks the engine for the clip's thumbnail at its trim-in point. */
    public void getThumbNail() {
        // Assets that are not video get no thumbnail and keep the plain fill.
        if (getAsset() instanceof HVEVideoAsset) {
            ((HVEVideoAsset) getAsset()).getThumbNail(thumbSize, thumbSize, getAsset().getTrimIn(), new ImageThumbnailCallback(this));
        }
    }

    public void addImagePath(String path) {
        // Created the first time a path is added.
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
        // The fill is drawn first, so it shows before the thumbnail arrives and behind any area
        // the tiles leave.
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        // A recycled bitmap is skipped, for example after recycleBitmaps.
        if (realBitmap != null && !realBitmap.isRecycled()) {
            // With a width of 400 and a thumbSize of 144, tiles are drawn at x 0, 144 and 288; the
            // view edge clips the last one.
            for (int x = 0; x < getWidth(); x += thumbSize) {
                canvas.drawBitmap(realBitmap, x, 0, null);
            }
        }
        // Called last so the selection outline sits above the thumbnails.
        super.onDraw(canvas);
    }

    public static void onThumbnailSuccess(ImageTrackView view) {
        // Modes 0 and 1 pick the runnable's action; posting moves it onto the main thread.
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

    // Trims, splits and the transition icons
    /** The handler a track edits its asset through (the activity's). */
    protected EditActionHandler editViewModel;
    /** How far left of its place the transition icon after this clip is drawn. */
    public int iconOffsetX;
    protected int splitStartIndex;
    protected int splitEndIndex;
    protected boolean thumbNailComplete;
    protected final Set<String> cachedThumbnailKeys = new LinkedHashSet<>();
    protected final Set<String> visibleThumbnailKeys = new LinkedHashSet<>();
    protected final Set<String> loadingThumbnailKeys = new LinkedHashSet<>();
    private int startIndex;
    private int endIndex;
    private long timeInPoint;
    private long timeOutPoint;

    public ImageTrackView(Activity activity, EditActionHandler editViewModel) {
        // The controller comes from the activity, which must be a ViewModelStoreOwner. The handler
        // is only set after this() returns, so it is null while the delegated constructor runs.
        this(activity, new ViewModelProvider((ViewModelStoreOwner) activity).get(EditPanelController.class));
        this.editViewModel = editViewModel;
    }

    public EditActionHandler getViewModel() {
        // Returns the stored handler instead of looking it up in the activity as the base does.
        return editViewModel;
    }

    /** A drag of the left (1) or right (-1) edge by diffTime; main-lane clips keep their trim here. */
    public void applyCut(long diffTime, int leftOrRight) {
    }

    /** The asset was split: this view keeps the first part. */
    public void split(HVEAsset originAsset, HVEAsset splitAsset) {
        // Reads the uuid, start and duration again from the first part.
        setAsset(originAsset);
    }

    /** How many thumbnails the clip's width holds. */
    public double getImageCount() {
        // A fractional count: if timeToPx gives 300 and thumbSize is 144, the result is 300/144 ≈
        // 2.08.
        return (double) timeToPx(getbRealDuration()) / thumbSize;
    }

    public void addCacheKey(String key) {
        cachedThumbnailKeys.add(key);
    }

    public void setGetThumbNailComplete(boolean complete) {
        thumbNailComplete = complete;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setTimeInPoint(long timeInPoint) {
        this.timeInPoint = timeInPoint;
    }

    public void setTimeOutPoint(long timeOutPoint) {
        this.timeOutPoint = timeOutPoint;
    }

    /** The width of the transition after this clip on the main lane (0: none). */
    public int getmTransDurationWidth() {
        // Asks the handler for the transition that starts at this clip's index; both an asset and
        // a handler must be set.
        return timeToPx(editViewModel.getTransitionValue(getAsset().getIndex(), "from", true));
    }
}
