/*
 * Reads a file's audio track backwards in windows of about one second and hands the compressed
 * samples to a callback without decoding them. decodeReverse seeks near the end, reads samples
 * forward up to where the previous window began, emits that window newest first with mirrored
 * timestamps, then steps back another second. A callback must be set before decodeReverse to
 * receive data. interrupt stops both loops at their next check, and the decoder is released when
 * decodeReverse returns.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AudioReverse extends BaseDecoder {
    private boolean interrupted = false;
    private AudioDataCallback callback;

    public AudioReverse(String filePath) {
        super(filePath);
    }

    /**
     * Set callback
     */
    public void setCallback(AudioDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getMimePrefix() {
        return "audio/";
    }

    @Override
    public boolean requiresSurface() {
        return false;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    /**
     * Returns the track duration in microseconds from the media format, or -1 when the format
     * carries none.
     */
    @Override
    public long getDuration() {
        if (getMediaFormat().containsKey(MediaFormat.KEY_DURATION)) {
            return getMediaFormat().getLong(MediaFormat.KEY_DURATION);
        }

        return -1L;
    }

    /**
     * Interrupted
     */
    public void interrupt() {
        this.interrupted = true;
    }

    /**
     * Audio reverse
     */
    public void decodeReverse() {

        long duration = getDuration();
        seekTo(duration - 1000000);
        long currentTime = getCurrentTime();
        // lastPreviousTime marks where the previously read window began; the first window reads up
        // to the end of the track.
        long lastPreviousTime = duration;

        while (!interrupted) {
            List<SampleData> samples = new ArrayList<>();
            int inputBufferSize = 4 * 1024; //default 4k

            if (getMediaFormat().containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                inputBufferSize = getMediaFormat().getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            }

            while (!interrupted) {
                // A fresh buffer per sample is needed because every buffer stays in the list until
                // the whole window has been emitted.
                ByteBuffer inputBuffer = ByteBuffer.allocate(inputBufferSize);
                int tempBufferReadSize = getExtractor().readSampleData(inputBuffer, 0);
                if (tempBufferReadSize >= 0) {
                    MediaCodec.BufferInfo currentInfo = new MediaCodec.BufferInfo();
                    currentInfo.presentationTimeUs = getExtractor().getSampleTime();
                    currentInfo.size = tempBufferReadSize;
                    currentInfo.flags = getExtractor().getSampleFlags();

                    getExtractor().advance();

                    SampleData sampleData = new SampleData();
                    sampleData.setBuffer(inputBuffer);
                    sampleData.setInfo(currentInfo);
                    samples.add(sampleData);
                }

                // The sample time is checked after advance, so reading stops once the next sample
                // would reach the start of the previous window.
                if (tempBufferReadSize < 0 || getExtractor().getSampleTime() >= lastPreviousTime) {
                    break;
                }
            }

            for (int i = samples.size() - 1; i >= 0; i--) {
                MediaCodec.BufferInfo info = samples.get(i).getInfo();
                // Timestamps are mirrored against the duration: in a 5,000,000 µs track a sample
                // at 4,200,000 is emitted at 800,000, so emitted times rise while the file is
                // walked backwards.
                info.presentationTimeUs = duration - info.presentationTimeUs;
                if (callback != null) {
                    callback.audioData(samples.get(i).getBuffer(), samples.get(i).getInfo());
                }
            }

            samples.clear();

            // The next window ends where this one began and starts one second earlier, clamped at
            // 0.
            lastPreviousTime = currentTime;
            currentTime -= 1000000;
            if (currentTime < 0) {
                currentTime = 0;
            }

            seekTo(currentTime);
            // If the seek landed back on the start of the window just emitted, reading could make
            // no progress, so the loop ends; it also ends after the window that began at 0.
            if (lastPreviousTime == getCurrentTime()) {
                break;
            }

            if (lastPreviousTime == 0) {
                break;
            }

            // The position actually reached by the seek, not the requested time, becomes the start
            // of the next window.
            currentTime = getCurrentTime();
        }

        if (callback != null) {
            // Success is reported only when the loops ended without an interrupt.
            callback.onFinish(!interrupted, interrupted ? "interrupt" : "");
        }
        release();
    }

    @KeepOriginal
    public interface AudioDataCallback {
        void onFinish(boolean isSuccess, String errorMsg);
        void audioData(ByteBuffer bf, MediaCodec.BufferInfo bufferInfo);
    }

    /**
     * Pairs one extracted sample buffer with its timing info; the private constructor means
     * instances are created only inside AudioReverse.
     */
    public static class SampleData {

        private MediaCodec.BufferInfo info;

        private ByteBuffer buffer;

        private SampleData() {}

        public MediaCodec.BufferInfo getInfo() {
            return info;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }

        public MediaCodec.BufferInfo setInfo(MediaCodec.BufferInfo info) {
            this.info = info;
            return info;
        }

        public ByteBuffer setBuffer(ByteBuffer buffer) {
            this.buffer = buffer;
            return buffer;
        }
    }
}
