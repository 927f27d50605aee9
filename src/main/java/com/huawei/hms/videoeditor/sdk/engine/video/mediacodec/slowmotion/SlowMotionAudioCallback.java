/*
 * Passes decoded audio from a SlowMotionAudioDecode straight to the SlowMotionEngine's encoder
 * sample by sample. When decoding ends, success signals the encoder to finish. Failure instead
 * marks the engine unsuccessful and counts down its finish latch. The decoder is released either
 * way.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.slowmotion;

import android.media.MediaCodec;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.nio.ByteBuffer;

class SlowMotionAudioCallback implements SlowMotionAudioDecode.AudioDataCallback {
    public final SlowMotionEngine engine;

    public final SlowMotionAudioDecode decoder;

    public SlowMotionAudioCallback(SlowMotionEngine engine, SlowMotionAudioDecode decoder) {
        this.engine = engine;
        this.decoder = decoder;
    }

    @Override
    public void audioData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        SlowMotionEngine.getEncoder(engine).writeSample(buffer, bufferInfo);
    }

    @Override
    public void onFinish(boolean success, String msg) {
        SmartLog.i("SlowMotionEngine", "Audio  Finished -" + success);
        if (!success) {
            SmartLog.e("SlowMotionEngine", "Audio Failed");
            engine.success = false;
            // Only the failure path counts the latch down here; on success the latch is left
            // alone.
            SlowMotionEngine.getFinishLatch(engine).countDown();
        } else {
            SlowMotionEngine.getEncoder(engine).signalFinished();
        }
        decoder.release();
    }
}
