// Stand-in for the engine's timeline (com.huawei.hms.videoeditor.sdk.HVETimeLine): the lanes of one
// project and the play head; nothing is decoded or rendered.
package com.huawei.hms.videoeditor.sdk;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane;
import com.huawei.hms.videoeditor.sdk.lane.HVEEffectLane;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HVETimeLine {
    private final WeakReference<HuaweiVideoEditor> weakEditor;
    private final List<HVEVideoLane> videoLanes = new ArrayList<>();
    private final List<HVEAudioLane> audioLanes = new ArrayList<>();
    private final List<HVEStickerLane> stickerLanes = new ArrayList<>();
    private final List<HVEEffectLane> effectLanes = new ArrayList<>();
    private long currentTime;

    HVETimeLine(WeakReference<HuaweiVideoEditor> weakEditor) {
        this.weakEditor = weakEditor;
    }

    public WeakReference<HuaweiVideoEditor> getWeakEditor() { return weakEditor; }

    public long getCurrentTime() { return currentTime; }

    /** Moves the play head; assets under it take their state at that time (key frames). */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        for (HVELane lane : allLanes()) {
            for (HVEAsset asset : lane.getAssets()) {
                if (currentTime >= asset.getStartTime() && currentTime <= asset.getEndTime()) {
                    asset.onTimeUpdate(currentTime - asset.getStartTime());
                }
            }
        }
    }

    public HVEVideoLane appendVideoLane() { return add(videoLanes, new HVEVideoLane(weakEditor, videoLanes.size())); }

    public HVEAudioLane appendAudioLane() { return add(audioLanes, new HVEAudioLane(weakEditor, audioLanes.size())); }

    public HVEStickerLane appendStickerLane() { return add(stickerLanes, new HVEStickerLane(weakEditor, stickerLanes.size())); }

    public HVEEffectLane appendEffectLane() { return add(effectLanes, new HVEEffectLane(weakEditor, effectLanes.size())); }

    private static <T> T add(List<T> lanes, T lane) {
        lanes.add(lane);
        return lane;
    }

    public List<HVEVideoLane> getAllVideoLane() { return videoLanes; }

    public List<HVEAudioLane> getAllAudioLane() { return audioLanes; }

    public List<HVEStickerLane> getAllStickerLane() { return stickerLanes; }

    public List<HVEEffectLane> getAllEffectLane() { return effectLanes; }

    public HVEVideoLane getVideoLane(int index) { return get(videoLanes, index); }

    public HVEAudioLane getAudioLane(int index) { return get(audioLanes, index); }

    public HVEStickerLane getStickerLane(int index) { return get(stickerLanes, index); }

    public HVEEffectLane getEffectLane(int index) { return get(effectLanes, index); }

    private static <T> T get(List<T> lanes, int index) {
        return index >= 0 && index < lanes.size() ? lanes.get(index) : null;
    }

    /** The end of the last asset or effect on any lane. */
    public long getDuration() {
        long end = 0;
        for (HVELane lane : allLanes()) {
            end = Math.max(end, lane.getEndTime());
        }
        return end;
    }

    private List<HVELane> allLanes() {
        List<HVELane> lanes = new ArrayList<>(videoLanes);
        lanes.addAll(audioLanes);
        lanes.addAll(stickerLanes);
        lanes.addAll(effectLanes);
        return lanes;
    }

    /** Moves the asset at fromIndex of one lane to startTime on another (or the same) lane. */
    public boolean moveLaneAsset(HVELane fromLane, HVELane toLane, int fromIndex, long startTime) {
        HVEAsset asset = fromLane.getAssetByIndex(fromIndex);
        if (asset == null || fromLane.getClass() != toLane.getClass() || startTime < 0) {
            return false;
        }
        fromLane.removeAssetImpl(fromIndex);
        asset.moveTo(startTime);
        toLane.insertAsset(asset);
        return true;
    }

    List<HuaweiVideoEditor.DraftLane> toDraft() {
        List<HuaweiVideoEditor.DraftLane> lanes = new ArrayList<>();
        for (HVELane lane : allLanes()) {
            lanes.add(lane.toDraft());
        }
        return lanes;
    }

    void fromDraft(List<HuaweiVideoEditor.DraftLane> lanes) {
        if (lanes == null) {
            return;
        }
        for (HuaweiVideoEditor.DraftLane data : lanes) {
            HVELane lane;
            switch (String.valueOf(data.type)) {
                case "video": lane = appendVideoLane(); break;
                case "audio": lane = appendAudioLane(); break;
                case "sticker": lane = appendStickerLane(); break;
                default: lane = appendEffectLane(); break;
            }
            lane.fromDraft(data);
        }
    }
}
