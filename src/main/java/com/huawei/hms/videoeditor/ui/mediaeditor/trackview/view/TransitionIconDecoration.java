/*
 * RecyclerView decoration that draws transition icons over the timeline's image tracks. It adds
 * 2dp of right spacing to each item. After drawing, it walks the ImageTrackViews in the first
 * child TrackViewFrameLayout and, at each boundary between tracks, draws a done icon when the
 * track's transition "from" value is nonzero, or an add icon otherwise. A view UUID observed from
 * the edit handler marks one track, and icon drawing stops at the first boundary touching that
 * track. Both bitmaps are decoded on first use and then reused.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.DispatchObserver;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;

public class TransitionIconDecoration extends RecyclerView.ItemDecoration {
    private Activity activity;
    private EditActionHandler assetViewModel;
    private Bitmap addIconBitmap;
    private Bitmap doneIconBitmap;
    private String viewUuid;

    public TransitionIconDecoration(Activity activity, EditActionHandler assetViewModel) {
        this.activity = activity;
        this.assetViewModel = assetViewModel;

        // The activity is cast to LifecycleOwner, so it must implement it; the observation follows
        // that lifecycle.
        assetViewModel.getViewUuidData().observe((LifecycleOwner) this.activity, new DispatchObserver(10, this));
    }

    private void setViewUuid(String viewUuid) {
        this.viewUuid = viewUuid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, DensityUtils.dp2Px(2f), 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Expects the first child to be a TrackViewFrameLayout whose children are all
        // ImageTrackViews; any other type makes the casts throw.
        TrackViewFrameLayout frameLayout = (TrackViewFrameLayout) parent.getChildAt(0);
        int cy = DensityUtils.dp2Px(16f);

        int lastViewPosition = frameLayout.getChildCount();

        // Position of the track view whose UUID matches, or -1
        int removeViewPosition = -1;
        int childCount = frameLayout.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            ImageTrackView trackView = (ImageTrackView) frameLayout.getChildAt(index);

            // While viewUuid is null, equals returns false for every track, so no track is marked
            // and all boundaries get icons.
            if (trackView.getViewUUID().equals(viewUuid)) {
                removeViewPosition = index;
                break;
            }
        }

        // Boundaries lie between track i and i+1, so n tracks give at most n-1 icons. With 5
        // tracks and track 2 marked, i=0 draws, and i=1 stops because removeViewPosition equals
        // i+1.
        for (int i = 0; i < lastViewPosition - 1; i++) {
            ImageTrackView curTrackView = (ImageTrackView) frameLayout.getChildAt(i);

            if (removeViewPosition == i + 1 || removeViewPosition == i) {
                break;
            }

            // The icon x starts 26dp left of the track's right edge and is then shifted left by
            // the track's iconOffsetX.
            int cx = curTrackView.getRight() - DensityUtils.dp2Px(26f);

            long cfrom = assetViewModel.getTransitionValue(curTrackView.getAsset().getIndex(), "from", true);
            if (cfrom != 0) {
                if (doneIconBitmap == null) {
                    doneIconBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_zhuanchang_done);
                }

                // A done icon is moved further left by half the absolute transition width, then
                // right by 16 px.
                c.drawBitmap(doneIconBitmap,cx - curTrackView.iconOffsetX - Math.abs(curTrackView.getmTransDurationWidth()/2) + 16, cy, null);
            } else {
                if (addIconBitmap == null) {
                    addIconBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.iconzhuanchang_add);
                }
                c.drawBitmap(addIconBitmap,cx - curTrackView.iconOffsetX, cy, null);
            }
        }
    }

    public static void setViewUuidOf(TransitionIconDecoration transitionIconDecoration, String viewUUID) {
        transitionIconDecoration.setViewUuid(viewUUID);
    }
}
