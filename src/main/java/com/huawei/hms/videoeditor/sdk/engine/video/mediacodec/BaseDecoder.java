/*
 * The base for track decoders. Subclasses give the mime prefix and, when rendering, the Surface.
 * getExtractor opens the file lazily and every format getter goes through it, so whichever getter
 * runs first does the I/O and may throw IllegalStateException. The usual order is: startCodec,
 * which creates the codec if initCodec has not been called; then repeated feedInputBuffer calls
 * alongside the subclass's own output draining; then release. release drops both the codec and the
 * extractor, so a later call opens them afresh.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.core.EglWindowSurface;
import com.huawei.hms.videoeditor.sdk.core.SurfaceTextureProgram;
import com.huawei.hms.videoeditor.sdk.engine.extractor.HmcMediaExtractor;
import com.huawei.hms.videoeditor.sdk.util.CodecUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads one track (the first whose mime type starts with getMimePrefix) of a media file and feeds
 * its samples to a MediaCodec decoder, which renders into getSurface when the decoder needs one.
 */
public abstract class BaseDecoder {
    private static final String TAG = "BaseDecoder";

    protected final String path;

    /**
     * Null until initCodec runs, and null again after release.
     */
    protected MediaCodec codec;

    protected SurfaceTextureProgram shaderProgram;

    protected EglWindowSurface eglSurface;

    private HmcMediaExtractor extractor;

    /**
     * Set in the same step that opens the extractor, so it is null until getExtractor has run.
     */
    private MediaFormat mediaFormat;

    /** Size of the picture drawn from the decoded frames. */
    protected int outputWidth;

    protected int outputHeight;

    public BaseDecoder(String path) {
        this.path = path;
    }

    public abstract String getMimePrefix();

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    /**
     * When this returns false, initCodec configures without a surface, and decoded output stays in
     * the codec's buffers.
     */
    public boolean requiresSurface() {
        return true;
    }

    /**
     * Subclasses that render override this. The default null configures the codec for buffer
     * output.
     */
    public Surface getSurface() {
        return null;
    }

    /** Reversing decoders seek to the sync sample before a time rather than the closest one. */
    public boolean isReverse() {
        return false;
    }

    /** The extractor on the selected track, opened on first use. */
    public HmcMediaExtractor getExtractor() {
        if (extractor == null) {
            extractor = new HmcMediaExtractor();
            try {
                extractor.setDataSource(path);
            } catch (IOException e) {
                // The IOException is wrapped, so the getters that depend on this need no checked
                // exceptions.
                throw new IllegalStateException("cannot read " + path, e);
            }
            mediaFormat = CodecUtil.getMediaFormat(extractor, getMimePrefix(), true);
            if (mediaFormat == null) {
                throw new IllegalStateException("no " + getMimePrefix() + " track in " + path);
            }
        }
        return extractor;
    }

    public MediaFormat getMediaFormat() {
        getExtractor();
        return mediaFormat;
    }

    public int getWidth() {
        return getMediaFormat().getInteger(MediaFormat.KEY_WIDTH);
    }

    public int getHeight() {
        return getMediaFormat().getInteger(MediaFormat.KEY_HEIGHT);
    }

    /** The track's duration in microseconds. */
    public long getDuration() {
        // MediaFormat throws when the container gives no duration for the track.
        return getMediaFormat().getLong(MediaFormat.KEY_DURATION);
    }

    /** The time of the sample the extractor is at, in microseconds. */
    public long getCurrentTime() {
        return getExtractor().getSampleTime();
    }

    public void seekTo(long timeUs) {
        // Example with sync frames at 0 s and 2 s and a seek to 1.5 s: the closest-sync mode lands
        // on 2 s, while the previous-sync mode used when reversing lands on 0 s. The previous-sync
        // mode never skips past the requested time.
        getExtractor().seekTo(timeUs, isReverse() ? MediaExtractor.SEEK_TO_PREVIOUS_SYNC : MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    }

    public void initCodec() throws IOException {
        MediaFormat format = getMediaFormat();
        // Throws IOException when the device has no decoder for the track's mime type.
        codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        // A surface is passed only when requiresSurface is true. The trailing zero flag configures
        // a decoder, not an encoder.
        codec.configure(format, requiresSurface() ? getSurface() : null, null, 0);
    }

    public void startCodec() throws IOException {
        if (codec == null) {
            // Lazy init means startCodec alone is enough to begin decoding.
            initCodec();
        }
        codec.start();
    }

    /** Queues the next sample, or the end of the stream; returns whether the stream has ended. */
    public boolean feedInputBuffer() {
        // The timeout is in microseconds. A negative index means no input slot is free yet, so the
        // method returns false and the caller tries again.
        int index = codec.dequeueInputBuffer(50);
        if (index < 0) {
            return false;
        }
        ByteBuffer buffer = codec.getInputBuffer(index);
        // A null buffer is treated the same as the end of the track, where readSampleData returns
        // a negative size.
        int size = buffer == null ? -1 : getExtractor().readSampleData(buffer, 0);
        if (size < 0) {
            // An empty buffer with the end flag lets the codec flush its pending frames and mark
            // its last output as the end.
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return true;
        }
        // The sample time is read before advance, so it matches the data just queued.
        codec.queueInputBuffer(index, 0, size, getExtractor().getSampleTime(), 0);
        getExtractor().advance();
        return false;
    }

    public void release() {
        try {
            if (codec != null) {
                codec.stop();
                codec.release();
            }
        } catch (IllegalStateException e) {
            // A failure while stopping is only logged, and the codec reference is dropped either
            // way.
            SmartLog.e(TAG, "release codec: " + e.getMessage());
        }
        codec = null;
        if (extractor != null) {
            extractor.release();
            // Once the extractor is cleared, the next getExtractor opens the file again and reads
            // from its start.
            extractor = null;
        }
    }
}
