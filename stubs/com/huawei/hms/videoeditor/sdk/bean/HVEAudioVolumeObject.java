// Stand-in for the engine's volume sample (com.huawei.hms.videoeditor.sdk.bean.HVEAudioVolumeObject):
// the loudness of a sound at one time (ms), against the largest value it can take.
package com.huawei.hms.videoeditor.sdk.bean;

public class HVEAudioVolumeObject {
    private long mTime;
    private final int mVolume;
    private final int maxValue;

    public HVEAudioVolumeObject(long time, int volume, int maxValue) {
        this.mTime = time;
        this.mVolume = volume;
        this.maxValue = maxValue;
    }

    public long getmTime() { return mTime; }

    public void setmTime(long time) { this.mTime = time; }

    public int getmVolume() { return mVolume; }

    public int getMaxValue() { return maxValue; }
}
