package com.huawei.hms.videoeditor.ai;

/** Stand-in for the HMS video editor AI kit: time-lapse detection result (0 none, else a motion type). */
public interface HVETimeLapseDetectCallback {
    void onResult(int motionType);
}
