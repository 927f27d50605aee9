/*
 * Re-encodes a video at a new size. start sets the state to running and queues a
 * DownsampleRunnable on the shared TaskExecutor. The static accessors give code outside the
 * instance its tag, callback and state. doDownsample joins the decoder's output to the encoder's
 * input surface, decodes until the decoder returns null, signals end of input, then blocks until
 * the encoder reports that it finished.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.MediaCodecDecoder;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.VideoEncoder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Re-encodes a video at a smaller size: its decoder draws straight into the encoder's input
 * surface. State 0 idle, 1 running, 2 done; the callback gets 0 on success and -1 on failure.
 */
class Downsampler {
    private static final String TAG = "Downsampler";

    private final String sourcePath;
    private final String outputPath;
    private final int width;
    private final int height;
    /**
     * volatile so that a write made on one thread, such as the executor's, is seen by readers on
     * other threads.
     */
    private volatile int state;
    private Callback callback;

    Downsampler(String sourcePath, String outputPath, int width, int height) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        this.width = width;
        this.height = height;
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    void start() {
        // The state becomes running before the task is queued, so it already reads 1 when the task
        // starts.
        state = 1;
        TaskExecutor.getInstance().execute(new DownsampleRunnable(this));
    }

    static String getTag() {
        return TAG;
    }

    static Callback getCallback(Downsampler downsampler) {
        return downsampler.callback;
    }

    static void setState(Downsampler downsampler, int state) {
        downsampler.state = state;
    }

    static void doDownsample(Downsampler downsampler) throws Exception {
        VideoEncoder encoder = new VideoEncoder(downsampler.outputPath);
        // The latch and the atomic flag let onFinished, whatever thread the encoder calls it on,
        // pass its result to this thread, which waits in await.
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        encoder.setCallback(new VideoEncoder.VideoEncoderCallback() {
            @Override
            public void onFinished(boolean isSuccess, String errorMsg) {
                ok.set(isSuccess);
                done.countDown();
            }

            @Override
            public void onProgress(long time) {
            }
        });
        // The encoder's input surface has to exist before the decoder is given it and started.
        Surface surface = encoder.prepareSurface(downsampler.width, downsampler.height, null, false);
        MediaCodecDecoder decoder = new MediaCodecDecoder(downsampler.sourcePath);
        try {
            decoder.setSurface(surface);
            decoder.start();
            // A null from decodeFrame ends decoding; frames pass through the surface, not through
            // this loop.
            while (decoder.decodeFrame(0) != null) {
                // each frame goes from the decoder to the encoder's surface
            }
            encoder.signalEndOfInput();
            // await has no timeout, so this thread stays blocked until onFinished runs.
            done.await();
        } finally {
            // Both codecs are released even when decoding throws, and a failed encode is raised as
            // IllegalStateException only after that release.
            decoder.release();
            encoder.releaseResources();
        }
        if (!ok.get()) {
            throw new IllegalStateException("encoding failed");
        }
    }

    interface Callback {
        void onFinished(int result);
    }
}
