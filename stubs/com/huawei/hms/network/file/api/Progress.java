// Stand-in for HMS Network Kit's file upload API (not served here): a small working replacement over OkHttp.
package com.huawei.hms.network.file.api;

/**
 * How far a transfer is: bytes done of total, percent, bytes per second.
 */
public class Progress {
    private final long finishedSize;

    private final long totalSize;

    private final long speed;

    public Progress(long finishedSize, long totalSize, long speed) {
        this.finishedSize = finishedSize;
        this.totalSize = totalSize;
        this.speed = speed;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getSpeed() {
        return speed;
    }

    public int getProgress() {
        return totalSize > 0 ? (int) (finishedSize * 100 / totalSize) : 0;
    }
}
