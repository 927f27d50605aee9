/*
 * A picture-in-picture track strip built on the image-track view, with trimming and splitting. A
 * trim clamps the time change, asks the row to lay out and redraw, then hands the cut to the view
 * model. A split keeps the first asset in this view and builds a second view for the other asset.
 * The two views share the old thumbnail keys, and the new view goes into the same parent row.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.app.Activity;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;

import java.util.ArrayList;

public class PipTrackView extends ImageTrackView {
    public PipTrackView(Activity activity, EditActionHandler editViewModel) {
        super(activity, editViewModel);
    }

    @Override
    public void applyCut(long diffTime, int leftOrRight) {
        if (diffTime == 0) {
            return;
        }
        if (diffTime < 0) {
            // A negative diffTime can be no larger than the trim on that side: side 1 is held by
            // trim-in, side -1 by trim-out. For example, with trimIn 500 and diffTime -800 on side
            // 1, diffTime becomes -500.
            if (leftOrRight == 1 && -diffTime > getAsset().getTrimIn()) {
                diffTime = -getAsset().getTrimIn();
            } else if (leftOrRight == -1 && -diffTime > getAsset().getTrimOut()) {
                diffTime = -getAsset().getTrimOut();
            }
        }
        // The trim changes the row's width: the row is laid out and drawn again.
        TrackViewFrameLayout row = (TrackViewFrameLayout) getParent();
        row.post(new NormalLineLayoutRunnable(row, 0));
        row.post(new NormalLineRedrawRunnable(row, 0));
        // The runnables are posted first, so they run on a later frame, after cutPip has changed
        // the asset.
        getViewModel().cutPip(getAsset(), diffTime, leftOrRight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setDimension(DensityUtils.dp2Px(32.0F));
    }

    /**
     * 分割画中画
     *
     * @param originAsset 视频分割成的第一个素材
     * @param splitAsset  视频分割成的第二个素材
     */
    @Override
    public void split(HVEAsset originAsset, HVEAsset splitAsset) {
        setAsset(originAsset);
        setViewUUID(originAsset.getUuid());
        setStartDuration(originAsset.getStartTime());
        setbRealDuration(originAsset.getDuration());

        // The new view covers the second asset and thumbnails from index 0 to splitEndIndex, while
        // this view now starts at splitStartIndex.
        PipTrackView behindStartLayout = new PipTrackView(activity, editViewModel);
        behindStartLayout.setViewUUID(splitAsset.getUuid());
        behindStartLayout.setAsset(splitAsset);
        behindStartLayout.setStartDuration(splitAsset.getStartTime());
        behindStartLayout.setbRealDuration(splitAsset.getDuration());
        behindStartLayout.setStartIndex(0);
        behindStartLayout.setEndIndex(splitEndIndex);
        setStartIndex(splitStartIndex);
        //重置thumbnail的数量
        setEndIndex((getImageCount()) % 1 != 0 ? (int) getImageCount() + 1 : (int) getImageCount());

        // The keys from all three sets are gathered before the sets are cleared, then given to
        // both views as cached keys, so neither view loads them again.
        ArrayList allKey = new ArrayList();
        allKey.addAll(cachedThumbnailKeys);
        allKey.addAll(visibleThumbnailKeys);
        allKey.addAll(loadingThumbnailKeys);
        //清除拆分的view缓存
        cachedThumbnailKeys.clear();
        visibleThumbnailKeys.clear();
        loadingThumbnailKeys.clear();
        //将剪切后的数据放在view缓存中
        for (String key : (ArrayList<String>) allKey) {
            addCacheKey(key);
            behindStartLayout.addCacheKey(key);
        }
        // If this view's thumbnails were complete, the new view is marked complete; otherwise it
        // starts its own load.
        if (thumbNailComplete) {
            behindStartLayout.setGetThumbNailComplete(true);
        } else {
            behindStartLayout.getThumbNail();
        }
        //设置进出点位置
        behindStartLayout.setTimeInPoint(splitAsset.getTrimIn());
        behindStartLayout.setTimeOutPoint(splitAsset.getTrimOut());
        setTimeInPoint(originAsset.getTrimIn());
        setTimeOutPoint(originAsset.getTrimOut());
        behindStartLayout.invalidate();
        // The parent must be a TrackViewFrameLayout, or the cast throws. The new view is inserted
        // at the split asset's index in that row.
        TrackViewFrameLayout trackViewFrameLayout = (TrackViewFrameLayout) getParent();
        trackViewFrameLayout.addView(behindStartLayout, splitAsset.getIndex());
        invalidate();
    }
}
