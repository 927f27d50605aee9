package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

/**
 * The timeline: the main video lane's clips side by side, with half a screen of room before and
 * after, so that the playhead in the middle of the screen can reach both ends.
 */
public class MLTimelineView extends LinearLayout {
    private HVEVideoLane lane;

    public MLTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the lane's clips, each with its thumbnail. */
    public void setLane(HVEVideoLane lane, EditPanelController editViewModel) {
        this.lane = lane;
        removeAllViews();
        int half = getResources().getDisplayMetrics().widthPixels / 2;
        addView(new View(getContext()), new LayoutParams(half, 1));
        for (HVEAsset asset : lane.getAssets()) {
            ImageTrackView trackView = new ImageTrackView((Activity) getContext(), editViewModel);
            trackView.setAsset(asset);
            addView(trackView);
            trackView.getThumbNail();
        }
        addView(new View(getContext()), new LayoutParams(half, 1));
    }

    public int getTrackCount() {
        return lane == null ? 0 : getChildCount() - 2;
    }

    public ImageTrackView getTrack(int index) {
        return (ImageTrackView) getChildAt(index + 1);
    }

    /** Moves the timeline so that time is under the playhead. */
    public void seekTo(long time) {
        ((MainHorizontalScrollView) getParent()).scrollToTime(time);
    }

    // The current time from EditPreviewFragment's MainRecyclerLiveDataObserver: in milliseconds
    // (mode 0) or seconds (mode 1); the timeline follows it.
    public static void onLongChanged(MLTimelineView view, Long time) {
        // A time that a scroll by the user gave is under the playhead already (up to rounding).
        if (Math.abs(BaseTrackView.timeToPx(time) - ((View) view.getParent()).getScrollX()) > 1) {
            view.seekTo(time);
        }
    }

    public static void onDoubleChanged(MLTimelineView view, Double seconds) {
        view.seekTo((long) (seconds * 1000));
    }
}
