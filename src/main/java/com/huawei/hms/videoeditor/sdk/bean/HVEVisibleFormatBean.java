package com.huawei.hms.videoeditor.sdk.bean;

/**
 * Duration (ms) and frame size of a video file.
 */
public class HVEVisibleFormatBean {
    private final long duration;
    private final int width;
    private final int height;

    public HVEVisibleFormatBean(long duration, int width, int height) {
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
