/*
 * Records one change to an audio asset's fade-in and fade-out times on a lane, so the history can
 * apply, undo and redo it. The constructor snapshots the asset's current times as the undo values.
 * apply and redo write the new times, and undo writes the snapshot. Each of these looks the asset
 * up again by its index in the lane.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane;

public class FadeAudioAction extends Action {
    private int newFadeInMs;
    private int newFadeOutMs;
    private int oldFadeInMs;
    private int oldFadeOutMs;
    private HVEAudioLane audioLane;
    private int assetIndex;

    public FadeAudioAction(HVEAudioLane lane, int assetIndex, int fadeInMs, int fadeOutMs) {
        super(ActionType.AUDIO_FADE_IN_OUT, lane.getEditorReference());
        this.newFadeInMs = fadeInMs;
        this.newFadeOutMs = fadeOutMs;
        this.audioLane = lane;
        this.assetIndex = assetIndex;

        // If the lane has no asset at this index, the old times keep their default of 0.
        HVEAudioAsset audioAsset = (HVEAudioAsset)(lane.getAssetByIndex(assetIndex));

        if (null != audioAsset) {
            oldFadeInMs = audioAsset.getFadeInTimeMs();
            oldFadeOutMs = audioAsset.getFadeOutTimeMs();
        }
    }

    @Override
    public boolean tryMerge(Action action) {
        // Only the new times are taken from the later action. This action keeps its own old
        // snapshot, lane and index, so one undo returns to the state before the first change.
        if (action instanceof FadeAudioAction) {
            FadeAudioAction audioAction = (FadeAudioAction) action;

            this.newFadeInMs = audioAction.newFadeInMs;
            this.newFadeOutMs = audioAction.newFadeOutMs;

            return true;
        }
        return false;
    }

    @Override
    public boolean apply() {
        HVEAudioAsset audioAsset = (HVEAudioAsset)(audioLane.getAssetByIndex(this.assetIndex));

        // Returns false when the lane has no asset at the index, and nothing is changed.
        if (null != audioAsset) {
            audioAsset.setFadeEffect(newFadeInMs, newFadeOutMs);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean redo() {
        HVEAudioAsset audioAsset = (HVEAudioAsset)(audioLane.getAssetByIndex(this.assetIndex));

        if (null != audioAsset) {
            audioAsset.setFadeEffect(newFadeInMs, newFadeOutMs);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean undo() {
        HVEAudioAsset audioAsset = (HVEAudioAsset)(audioLane.getAssetByIndex(this.assetIndex));

        if (null != audioAsset) {
            audioAsset.setFadeEffect(oldFadeInMs, oldFadeOutMs);
        } else {
            return false;
        }
        return true;
    }
}
