/*
 * stop queues a StopRenderRunnable on the shared TaskExecutor and returns at once. stopMuxer is
 * static so code outside the instance can stop and release the muxer.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.media.MediaMuxer;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Owns the muxer of a recording; stop finishes the file on its own thread ("R_A_Stop").
 */
class RecorderEngine {
    private MediaMuxer muxer;

    RecorderEngine(MediaMuxer muxer) {
        this.muxer = muxer;
    }

    void stop() {
        TaskExecutor.getInstance().execute(new StopRenderRunnable(this));
    }

    static void stopMuxer(RecorderEngine engine) {
        if (engine.muxer == null) {
            return;
        }
        try {
            engine.muxer.stop();
        } catch (IllegalStateException e) {
            SmartLog.e("RecorderEngine", "stop muxer: " + e.getMessage());
        }
        engine.muxer.release();
        // Clearing the field makes any later call return immediately, so the muxer is released
        // only once.
        engine.muxer = null;
    }
}
