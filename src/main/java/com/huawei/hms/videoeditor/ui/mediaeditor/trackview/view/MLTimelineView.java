/*
 * setLane rebuilds the content: a spacer half a screen wide, a RecyclerView with one row per video
 * lane (main lane first), and another spacer. Main-lane clips become ImageTrackViews and all
 * others PipTrackViews, and each one asks for its thumbnail. The parent must be a
 * MainHorizontalScrollView, because seekTo and the scroll helpers cast to it. An item touch
 * listener turns taps on transition icons into calls on VideoClipsActivity, and static entry
 * points let observers move or refresh the timeline.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

import java.util.ArrayList;
import java.util.List;

/**
 * The timeline: the main video lane's clips side by side, each picture-in-picture lane's in a row
 * under them, with half a screen of room before and after, so that the playhead in the middle of
 * the screen can reach both ends.
 */
public class MLTimelineView extends LinearLayout {
    /**
     * The main lane; null until setLane runs, which getTrackCount checks.
     */
    private HVEVideoLane lane;

    public MLTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the lane's clips, each with its thumbnail. */
    public void setLane(HVEVideoLane lane, EditPanelController editViewModel) {
        this.lane = lane;
        removeAllViews();
        // Half the screen width in px, so both time 0 and the end can be scrolled to the middle.
        int half = getResources().getDisplayMetrics().widthPixels / 2;
        addView(new View(getContext()), new LayoutParams(half, 1));
        addView(laneRows(lane));
        addView(new View(getContext()), new LayoutParams(half, 1));
    }

    public int getTrackCount() {
        // mainTracks is set during setLane.
        return lane == null ? 0 : mainTracks.getChildCount();
    }

    public ImageTrackView getTrack(int index) {
        // Returns null for an index outside the row's children.
        return (ImageTrackView) mainTracks.getChildAt(index);
    }

    /** Moves the timeline so that time is under the playhead. */
    public void seekTo(long time) {
        ((MainHorizontalScrollView) getParent()).scrollToTime(time);
    }

    // The video lanes as rows: the main lane's clips with the + transition icons between
    // them, then each picture-in-picture lane's
    private RecyclerView laneRows;
    /**
     * The row of the lane that was passed to setLane.
     */
    private TrackViewFrameLayout mainTracks;

    private RecyclerView laneRows(HVEVideoLane lane) {
        Activity activity = (Activity) getContext();
        EditActionHandler handler = new ViewModelProvider((ViewModelStoreOwner) activity).get(EditActionHandler.class);
        // Built only once. Later calls reuse the RecyclerView with its decoration, touch listener
        // and observers, and only swap the adapter.
        if (laneRows == null) {
            laneRows = new RecyclerView(activity);
            laneRows.setLayoutManager(new LinearLayoutManager(activity));
            laneRows.addItemDecoration(new TransitionIconDecoration(activity, handler));
            laneRows.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
                    // The up event is used up only when it hits an icon, so all other taps reach
                    // the rows.
                    return event.getAction() == MotionEvent.ACTION_UP && onIconTap(event.getX(), event.getY());
                }
            });
            // Each trimmed asset rebuilds the whole timeline, posted to run later on the UI
            // thread.
            handler.trimmedAsset.observe((LifecycleOwner) activity, asset -> post(() -> ((VideoClipsActivity) activity).refreshTimeline()));
            handler.getViewUuidData().observe((LifecycleOwner) activity, new MainRecyclerStringObserver(this, 1));
        }
        List<View> rows = new ArrayList<>();
        // All lanes of the timeline the given lane belongs to; getEditorReference().get() must
        // still return the editor.
        for (HVEVideoLane videoLane : lane.getEditorReference().get().getTimeLine().getAllVideoLane()) {
            TrackViewFrameLayout row = new TrackViewFrameLayout(activity);
            for (HVEAsset asset : videoLane.getAssets()) {
                // Lanes are compared by identity.
                ImageTrackView trackView = videoLane == lane ? new ImageTrackView(activity, handler) : new PipTrackView(activity, handler);
                trackView.setAsset(asset);
                row.addView(trackView);
                trackView.getThumbNail();
            }
            // The main lane's row goes to index 0 and the others are appended: lanes [pip A, main,
            // pip B] give the rows [main, pip A, pip B].
            rows.add(videoLane == lane ? 0 : rows.size(), row);
            // Other lanes keep the value it had before.
            mainTracks = videoLane == lane ? row : mainTracks;
        }
        laneRows.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type, so onCreateViewHolder can return the row
                // built for that position; rows are never bound again.
                return position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(rows.get(viewType)) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        return laneRows;
    }

    /** A tap on the icon after a main-lane clip opens the transition panel for the gap after it. */
    private boolean onIconTap(float x, float y) {
        // The icon's hit box is 24 dp square and starts 16 dp from the top.
        int size = DensityUtils.dp2Px(24f);
        int top = DensityUtils.dp2Px(16f);
        // The last clip has no gap after it, so it is skipped.
        for (int i = 0; i < mainTracks.getChildCount() - 1; i++) {
            ImageTrackView trackView = (ImageTrackView) mainTracks.getChildAt(i);
            // The icon's left edge is 26 dp inside the clip's right edge, moved left by
            // iconOffsetX. At 3 px per dp with right 500 and no offset, left is 422, and a tap
            // hits when 422 <= x < 494.
            int left = trackView.getRight() - DensityUtils.dp2Px(26f) - trackView.iconOffsetX;
            if (x >= left && x < left + size && y >= top && y < top + size) {
                ((VideoClipsActivity) getContext()).onTransitionIconClick(trackView.getAsset());
                return true;
            }
        }
        return false;
    }

    // For panels that scroll with the timeline (the beat-mark panel).
    /** The timeline's length (ms). */
    public long getDuration() {
        com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor editor =
            com.huawei.hms.videoeditor.ui.common.EditorHolder.getInstance().getEditor();
        // 0 when there is no editor.
        return editor == null ? 0 : editor.getTimeLine().getDuration();
    }

    /** The timeline's length in pixels at its scale. */
    public double getTimeLineWidth() {
        // At 180 px per second, 10000 ms gives 1800 px.
        return getDuration() * (double) BaseTrackView.PX_PER_SECOND / 1000;
    }

    /**
     * Turns scrolling of the parent MainHorizontalScrollView on or off.
     */
    public void onScrollEnabledChanged(boolean enabled) {
        ((MainHorizontalScrollView) getParent()).setEnabled(enabled);
    }

    /**
     * The position is cut to whole pixels.
     */
    public void onScrollPositionChanged(double position) {
        ((MainHorizontalScrollView) getParent()).scrollTo((int) position, 0);
    }

    // The current time from EditPreviewFragment's MainRecyclerLiveDataObserver: in milliseconds
    // (mode 0) or seconds (mode 1); the timeline follows it.
    public static void onTimeChanged(MLTimelineView view, Long time) {
        // A time that a scroll by the user gave is under the playhead already (up to rounding).
        if (Math.abs(BaseTrackView.timeToPx(time) - ((View) view.getParent()).getScrollX()) > 1) {
            // At 180 px per second, 1000 ms maps to 180 px: a scrollX of 181 is left as it is,
            // while 300 causes a seek.
            view.seekTo(time);
        }
    }

    public static void onSecondsChanged(MLTimelineView view, Double seconds) {
        // 1.5 s becomes 1500 ms; fractions of a millisecond are cut off.
        view.seekTo((long) (seconds * 1000));
    }

    // MainRecyclerStringObserver: an Integer (no live data gives one) lays the timeline out again;
    // the view uuid from which no transition icons show redraws the icons.
    public static void onRelayout(MLTimelineView view, Integer value) {
        // The value itself is not read.
        view.requestLayout();
    }

    public static void onViewUuidChanged(MLTimelineView view, String viewUuid) {
        // Redraws the icons that TransitionIconDecoration paints; setLane must have created
        // laneRows first.
        view.laneRows.invalidateItemDecorations();
    }
}
