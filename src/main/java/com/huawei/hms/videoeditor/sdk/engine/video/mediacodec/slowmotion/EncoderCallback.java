/*
 * Receives the video encoder's finish, records a failure on the engine, releases the encoder and
 * counts down the latch that SlowMotionEngine.start waits on; progress reports are ignored.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.slowmotion;

import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.VideoEncoder;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class EncoderCallback implements VideoEncoder.VideoEncoderCallback {
    /**
     * The Engine.
     */
    public final SlowMotionEngine mEngine;

    /**
     * Instantiates a new Encoder callback.
     *
     * @param mEngine the engine
     */
    public EncoderCallback(SlowMotionEngine mEngine) {
        this.mEngine = mEngine;
    }

    @Override
    public void onProgress(long time) {

    }

    @Override
    public void onFinished(boolean isSuccess, String msg) {
        SmartLog.i("SlowMotionEngine", "Encode Finished -" + isSuccess);
        if (!isSuccess) {
            // Only a failure is written, so a failure recorded by another callback is never
            // overwritten with true.
            mEngine.success = false;
        }
        SlowMotionEngine.getEncoder(mEngine).releaseResources();
        SlowMotionEngine.getFinishLatch(mEngine).countDown();
    }
}
