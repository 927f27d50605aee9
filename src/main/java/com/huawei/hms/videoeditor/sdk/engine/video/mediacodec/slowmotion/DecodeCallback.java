/*
 * Passes the video reverser's decode result to the slow-motion engine: either outcome signals end
 * of input to the engine's video encoder so its output can finish, and a failure also marks the
 * engine unsuccessful.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.slowmotion;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class DecodeCallback implements SlowMotionVideoCallback {
    /**
     * The Engine.
     */
    public final SlowMotionEngine mEngine;

    /**
     * Instantiates a new Decode callback.
     *
     * @param mEngine the engine
     */
    public DecodeCallback(SlowMotionEngine mEngine) {
        this.mEngine = mEngine;
    }

    @Override
    public void onDecodeSuccess() {
        SmartLog.i("SlowMotionEngine", "onDecodeSuccess Finished -");
        SlowMotionEngine.getEncoder(mEngine).signalEndOfInput();
    }

    @Override
    public void onDecodeFailed() {
        SmartLog.i("SlowMotionEngine", "onDecodeFailed Finished -");
        SlowMotionEngine.getEncoder(mEngine).signalEndOfInput();
        mEngine.success = false;
    }
}
