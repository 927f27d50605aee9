/*
 * Download progress holder with a progress value, finished and total sizes, and a speed. The
 * fields are public as well as exposed through getters and setters, and nothing keeps progress
 * consistent with the two sizes.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.response;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

@KeepOriginal
public class ProgressResp {

    public int progress;

    public long finishedSize;

    public long totalSize;

    public long speed;

    public long getFinishedSize() {
        return finishedSize;
    }

    public int getProgress() {
        return progress;
    }

    public long getSpeed() {
        return speed;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
