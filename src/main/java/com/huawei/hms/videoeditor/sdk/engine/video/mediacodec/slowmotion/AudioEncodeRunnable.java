/*
 * Runs an AudioEncoder's encode loop on an executor thread and reports a failure to that encoder's
 * callback when the loop throws.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.slowmotion;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class AudioEncodeRunnable implements Runnable {
    /**
     * The Encoder.
     */
    public final AudioEncoder mEncoder;

    /**
     * Instantiates a new Encode runnable.
     *
     * @param encoder the encoder
     */
    public AudioEncodeRunnable(AudioEncoder encoder) {
        mEncoder = encoder;
    }

    @Override
    public void run() {
        Thread.currentThread().setName("S_A_Start");
        try {
            SmartLog.d("AudioEncode", "start getAudio");
            AudioEncoder.runEncodeLoop(mEncoder);
        } catch (IllegalStateException | IllegalArgumentException error) {
            SmartLog.e("AudioEncode", "readAndWriteAudioThread error");
            SlowMotionAudioDecode.AudioDataCallback callback = AudioEncoder.getCallback(mEncoder);
            if (callback != null) {
                callback.onFinish(false,"" + error.getMessage());
            }
        }
    }
}
