/*
 * A video decoder that renders into a surface supplied by the caller. setSurface must come before
 * start, because initCodec passes getSurface to configure. Each decodeFrame call feeds samples and
 * drains output until it reaches a frame at or past the given time, discarding earlier frames
 * unrendered. Calls with increasing times therefore walk forward through the video. reset releases
 * the codec and extractor so the next start begins again at the file's start.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import android.media.MediaCodec;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.core.DecodedFrame;

import java.io.IOException;

/**
 * Decodes a video's frames in order into the given surface, one frame per decodeFrame call.
 */
public class MediaCodecDecoder extends BaseDecoder {
    private Surface surface;

    private float speed = 1f;

    /**
     * Counts rendered frames since construction or the last reset.
     */
    private int frameCount;

    /**
     * Once the end has been queued, nothing more is fed, but output keeps draining until the end
     * buffer arrives.
     */
    private boolean inputEnded;

    public MediaCodecDecoder(String path) {
        super(path);
    }

    @Override
    public String getMimePrefix() {
        return "video/";
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void start() {
        try {
            startCodec();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        if (codec != null) {
            codec.stop();
        }
    }

    /** Drops the codec and rewinds; start opens them again. */
    public void reset() {
        // release also drops the extractor, so the next start reads the file from its beginning.
        release();
        inputEnded = false;
        frameCount = 0;
    }

    /** Reported frame times are divided by speed, e.g. a frame at 2 s of the file is at 1 s at speed 2. */
    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Renders the first frame at or after timeUs (file time) into the surface; null when the video
     * has ended first.
     */
    public DecodedFrame decodeFrame(long timeUs) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            if (!inputEnded) {
                inputEnded = feedInputBuffer();
            }
            // Waits up to 10 ms for output. Negative results, such as try-again or a format
            // change, are skipped and the loop runs again.
            int index = codec.dequeueOutputBuffer(info, 10000);
            if (index < 0) {
                continue;
            }
            boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            // Example: for 1,000,000 µs with frames at 966,666 and 1,000,000, the first is
            // discarded and the second is rendered.
            boolean wanted = !end && info.presentationTimeUs >= timeUs;
            // Every output buffer must be released. Passing true renders it to the surface, and
            // false discards it.
            codec.releaseOutputBuffer(index, wanted);
            if (wanted) {
                frameCount++;
                // The cast truncates to whole microseconds. For example, 1,000,001 at speed 2
                // gives 500,000.
                return new DecodedFrame((long) (info.presentationTimeUs / speed));
            }
            if (end) {
                // The stream ended before any frame reached the requested time.
                return null;
            }
        }
    }
}
