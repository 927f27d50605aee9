/*
 * Immutable value holding only a frame's timestamp in microseconds, as given by whoever creates
 * it.
 */
package com.huawei.hms.videoeditor.sdk.core;

/**
 * A frame a decoder has rendered, with its time (microseconds, after the playback speed).
 */
public class DecodedFrame {
    private final long timeUs;

    public DecodedFrame(long timeUs) {
        this.timeUs = timeUs;
    }

    public long getTimeUs() {
        return timeUs;
    }
}
