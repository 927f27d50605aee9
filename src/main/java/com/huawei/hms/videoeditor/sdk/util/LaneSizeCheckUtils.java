/*
 * Picks a sticker lane for a new item spanning startTime to endTime, reusing the first lane
 * without overlap in the timeline's order before appending a new one.
 */
package com.huawei.hms.videoeditor.sdk.util;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane;

public final class LaneSizeCheckUtils {
    private LaneSizeCheckUtils() {
    }

    /** The first sticker lane with nothing between startTime and endTime, or a new sticker lane. */
    public static HVEStickerLane getStickerFreeLan(HuaweiVideoEditor editor, long startTime, long endTime) {
        for (HVEStickerLane lane : editor.getTimeLine().getAllStickerLane()) {
            boolean free = true;
            for (HVEAsset asset : lane.getAssets()) {
                // Half-open overlap test: an asset from 0 to 1000 does not block a span from 1000
                // to 2000, since 1000 > 1000 is false.
                if (asset.getStartTime() < endTime && asset.getEndTime() > startTime) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return lane;
            }
        }
        return editor.getTimeLine().appendStickerLane();
    }
}
