/*
 * Logs an info line naming the owner's editor once the seek started in
 * SurfaceChangeCallback.surfaceChanged finishes. It changes no state.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.materials.MaterialsUtils;

/**
 * Logs when the seek issued after a surface change has finished.
 */
class SeekLogCallback implements HuaweiVideoEditor.SeekCallback {
    public final SurfaceChangeCallback owner;

    public SeekLogCallback(SurfaceChangeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekFinished() {
        // The editor is appended through the builder, so the log shows its string form.
        SmartLog.i("VideoClipsPlayFragment",
            MaterialsUtils.createBuilder("surfaceChanged success: ").append(owner.editor).toString());
    }
}
