/*
 * Runnable that decodes the engine's time range with the given audio decoder; it reads the start
 * and end times from the engine when run, not when built.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.slowmotion;

class SlowMotionAudioTask implements Runnable {
    public final SlowMotionEngine engine;

    public final SlowMotionAudioDecode decoder;

    public SlowMotionAudioTask(SlowMotionEngine engine, SlowMotionAudioDecode decoder) {
        this.engine = engine;
        this.decoder = decoder;
    }

    @Override
    public void run() {
        decoder.processRange(SlowMotionEngine.getStartTimeUs(engine), SlowMotionEngine.getEndTimeUs(engine));
    }
}
