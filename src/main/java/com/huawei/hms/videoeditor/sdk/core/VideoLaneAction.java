/*
 * Undoable history step that enables or disables a video lane. It holds the lane through a weak
 * reference, so the step does not keep the lane from being collected.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import java.lang.ref.WeakReference;

public class VideoLaneAction extends Action {
    private WeakReference<HVEVideoLane> laneRef;
    private boolean enabled;

    public VideoLaneAction(HVEVideoLane lane, boolean enabled) {
        super(16, lane.getEditorReference());
        this.laneRef = new WeakReference<>(lane);
        this.enabled = enabled;
    }

    @Override
    public boolean apply() {
        return setLaneEnabled(enabled);
    }

    @Override
    public boolean redo() {
        return setLaneEnabled(enabled);
    }

    @Override
    public boolean undo() {
        // Undo writes the opposite of the requested flag rather than a recorded previous value.
        return setLaneEnabled(!enabled);
    }

    private boolean setLaneEnabled(boolean enable) {
        HVEVideoLane lane = laneRef.get();
        // Once the lane has been collected, apply, redo and undo return false and change nothing.
        if (lane == null) {
            return false;
        }
        lane.setEnabled(enable);

        return true;
    }

    @Override
    public boolean tryMerge(Action action) {
        return false;
    }
}
