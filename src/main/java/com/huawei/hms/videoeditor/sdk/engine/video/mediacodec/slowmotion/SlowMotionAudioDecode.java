/*
 * Re-times a file's audio for slow motion and feeds it to an AudioEncoder. processRange steps
 * through the asset in 40 ms frames, slowing the asset by the given factor inside the chosen range
 * and restoring normal speed after it. Once every frame is queued it switches the encoder to
 * filler input.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.slowmotion;

import android.media.MediaCodec;

import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.engine.audio.AudioFrame;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.nio.ByteBuffer;

public class SlowMotionAudioDecode {

    private HVEAudioAsset asset;
    private AudioDataCallback callback;
    private AudioEncoder audioEncoder;
    private int speed = 1;

    public SlowMotionAudioDecode(String path, int speed) {
        this.asset = new HVEAudioAsset(null, path);
        this.asset.prepare();
        this.speed = speed;
    }

    public void processRange(long startTimeUs, long endTimeUs) {
        long totalDuration = asset.getDuration();
        // The encoder captures the callback at this point, so setCallback must be called before
        // processRange.
        audioEncoder = new AudioEncoder(callback);

        boolean isInRange = false;
        boolean reset = true;
        long processStartUs = startTimeUs;
        long processEndUs = endTimeUs;
        long end = totalDuration;

        // i counts milliseconds, while the range bounds are in microseconds.
        for (long i = 0; i <= end; i += 40) {

            long currentTimeUs = i * 1000;
            if (processStartUs <= currentTimeUs && processEndUs >= currentTimeUs) {
                // Entering the range scales the position and bounds by speed: with a range of
                // 2,000,000 to 4,000,000 µs and speed 4, i jumps from 2000 to 8000 and runs
                // through 16000 at quarter speed.
                if (!isInRange) {
                    applySpeed(asset, 1.0F / speed);
                    end *= speed;
                    processStartUs *= speed;
                    i = processStartUs / 1000;
                    processEndUs *= speed;
                    isInRange = true;
                    reset = false;
                }
            } else if (!reset) {
                applySpeed(asset, 1.0f);
                asset.setSpeed(1.0f);

                processStartUs = startTimeUs;
                processEndUs = endTimeUs;
                end = totalDuration;
                // Leaving the range restores the original bounds and resumes just after the range
                // end; in the example above i becomes 4001.
                i = endTimeUs / 1000 + 1;
                isInRange = false;
                reset = true;
            }

            AudioFrame audioFrame = asset.getAudioFrame(i, 40L, true);
            audioEncoder.queueAudio(audioFrame, i);
        }

        audioEncoder.setFeedSilence(true);
    }

    /**
     * Set Speed
     */
    private void applySpeed(HVEAudioAsset asset, float speed) {
        float oldSpeed = asset.getSpeed();
        // Recomputes the end time for the new speed: a duration of 10000 at speed 1 becomes 40000
        // at speed 0.25, and 40000 at speed 0.25 returns to 10000 at speed 1.
        long originDuration = (long) (asset.getDuration() * oldSpeed);
        long changedDuration = (long) (originDuration / speed);
        asset.setEndTime(asset.getStartTime() + changedDuration);
        asset.setSpeed(speed);
    }

    public void setCallback(AudioDataCallback callback) {
        this.callback = callback;
    }

    public void release() {
        if (audioEncoder != null) {
            audioEncoder.release();
        }
        if (asset != null) {
            asset.release();
        }
        callback = null;
    }


    @KeepOriginal
    public interface AudioDataCallback {
        void onFinish(boolean isSuccess, String errorMsg);
        void audioData(ByteBuffer bf, MediaCodec.BufferInfo bufferInfo);
    }
}
