/*
 * Encodes video from an input surface and writes the encoded frames, plus audio samples supplied
 * from outside, into one muxer. prepareSurface starts a drain loop on an executor thread that
 * moves encoder output into the muxer, adding the video track and starting the muxer when the
 * output format arrives. formatLatch lets writeSample block until that has happened. The drain
 * ends on stop or on the end-of-stream buffer that follows signalEndOfInput.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import android.media.MediaCodec;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.core.TaskExecutor;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public class VideoEncoder extends BaseEncoder {

    /**
     * Opens once, when the muxer has started or the drain has ended; writeSample waits on it.
     */
    private final CountDownLatch formatLatch = new CountDownLatch(1);

    private VideoEncoderCallback callback;

    /**
     * Volatile because stop is called from a thread other than the drain loop that reads it.
     */
    private volatile boolean stopped;

    public VideoEncoder(String path) {
        super(path);
    }

    public static VideoEncoderCallback getCallback(VideoEncoder encoder) {
        return encoder.callback;
    }

    public static boolean isStopped(VideoEncoder encoder) {
        return encoder.stopped;
    }

    public static void startOutputDrain(VideoEncoder encoder) {
        encoder.drainOutputBuffers();
    }

    /**
     * Runs on an executor thread. The muxer is started on the first format change. finishLatch and
     * formatLatch are counted down on a normal exit and on error, so writeSample never waits on a
     * drain that has ended.
     */
    private void drainOutputBuffers() {
        try {
            while (!stopped) {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // The timeout is 50 microseconds, so the loop rechecks stopped almost continuously
                // while the encoder has nothing ready.
                int bufferIndex = mediaCodec.dequeueOutputBuffer(info, 50L);
                if (bufferIndex >= 0) {
                    ByteBuffer buffer = mediaCodec.getOutputBuffers()[bufferIndex];
                    // The end-of-stream buffer is written as well; the loop then exits before the
                    // progress callback and the buffer release.
                    mediaMuxer.writeSampleData(videoTrackIndex, buffer, info);
                    if (info.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        break;
                    }
                    if (callback != null) {
                        callback.onProgress(info.presentationTimeUs);
                    }
                    mediaCodec.releaseOutputBuffer(bufferIndex, false);
                } else if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer can start only after the video track is added, so both happen
                    // here, before any sample is written.
                    videoTrackIndex = mediaMuxer.addTrack(mediaCodec.getOutputFormat());
                    mediaMuxer.start();
                    formatLatch.countDown();
                }
            }
            formatLatch.countDown();
            finishLatch.countDown();
        } catch (Exception e) {
            SmartLog.e("VideoEncoder", "encoderOutputBuffer error " + e.getMessage());
            formatLatch.countDown();
            finishLatch.countDown();
        }
    }

    private void scheduleDrain() {
        TaskExecutor.getInstance().execute(this::drainOutputBuffers);
    }

    public void signalFinished() {
        finishLatch.countDown();
    }

    public void signalEndOfInput() {
        mediaCodec.signalEndOfInputStream();
    }

    @Override
    public Surface prepareSurface(int width, int height, String sourcePath, boolean isNeedFastMode) throws IOException {
        Surface surface = super.prepareSurface(width, height, sourcePath, isNeedFastMode);
        if (sourcePath == null) {
            finishLatch = new CountDownLatch(1);
        }
        scheduleDrain();
        // Both the drain loop and VideoEncoderTask are handed to the shared executor before the
        // surface is returned.
        TaskExecutor.getInstance().execute(new VideoEncoderTask(this));
        return surface;
    }

    /**
     * Releases the muxer, then the codec, logging an IllegalStateException; clearing the callback
     * stops any later onProgress calls.
     */
    public void releaseResources() {
        try {
            if (mediaMuxer != null) {
                mediaMuxer.release();
            }
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            SmartLog.i(getClass().getName(), "release");
        } catch (IllegalStateException e) {
            SmartLog.e("BaseEncoder", e.getMessage());
        }
        callback = null;
    }

    public void writeSample(ByteBuffer inputBuf, MediaCodec.BufferInfo info)
            throws IllegalStateException, IllegalArgumentException {
        try {
            // Waits for the muxer to start, or for the drain to end without starting it. An
            // interrupt is logged and kept, and the write still proceeds.
            formatLatch.await();
        } catch (InterruptedException e) {
            SmartLog.e("VideoEncoder", e.getMessage() + "");
            Thread.currentThread().interrupt();
        }
        // Samples go to audioTrackIndex, so this path carries audio into the same muxer as the
        // encoded video.
        mediaMuxer.writeSampleData(audioTrackIndex, inputBuf, info);
    }

    public void stop() {
        // The drain loop sees this at its next check and exits, counting down both latches.
        stopped = true;
    }

    public void setCallback(VideoEncoderCallback callback) {
        this.callback = callback;
    }

    @KeepOriginal
    public interface VideoEncoderCallback {
        void onFinished(boolean isSuccess, String errorMsg);

        void onProgress(long time);
    }
}
