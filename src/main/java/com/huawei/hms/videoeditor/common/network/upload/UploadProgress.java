package com.huawei.hms.videoeditor.common.network.upload;

/**
 * Sizes in bytes, speed in bytes per second, progress in percent.
 */
public class UploadProgress {
    private long totalSize;

    private long finishedSize;

    private long speed;

    private int progress;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "UploadProgress{" + finishedSize + "/" + totalSize + ", " + progress + "%, " + speed + "B/s}";
    }
}
