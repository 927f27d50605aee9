/*
 * Thin wrapper that creates a MediaCodecDecoder for one file path in its constructor and passes
 * every call straight to it. Its state and call-order rules are therefore those of that decoder.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.MediaCodecDecoder;

public class VideoDecoder {

    private volatile MediaCodecDecoder decoder;
    private String path;

    public VideoDecoder(String path) {
        this.path = path;
        decoder = new MediaCodecDecoder(this.path);
    }

    public void setSurface(Surface surface) {
        decoder.setSurface(surface);
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public long getDuration() {
        return decoder.getDuration();
    }

    public void start() {
        decoder.start();
    }

    /**
     * Like reset, this returns true whatever happens; nothing from the decoder reaches the caller.
     */
    public boolean stop() {
        decoder.stop();
        return true;
    }

    public void release() {
        decoder.release();
    }

    public boolean reset() {
        decoder.reset();
        return true;
    }

    public DecodedFrame decodeFrame(long timeUs) {
        return decoder.decodeFrame(timeUs);
    }

    public void setPlaybackSpeed(float speed) {
        decoder.setPlaybackSpeed(speed);
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }
}
