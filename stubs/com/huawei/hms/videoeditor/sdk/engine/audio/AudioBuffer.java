// Stand-in for the native media engine's PCM buffer (com.huawei.hms.videoeditor.sdk.engine.audio.AudioBuffer).
package com.huawei.hms.videoeditor.sdk.engine.audio;

public class AudioBuffer {
    private final byte[] data;
    private final int sampleRate;
    private final int channelCount;
    private final int bitResolution;

    public AudioBuffer(byte[] data, int sampleRate, int channelCount, int bitResolution) {
        this.data = data;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitResolution = bitResolution;
    }

    public byte[] getData() { return data; }

    public int getSampleRate() { return sampleRate; }

    public int getChannelCount() { return channelCount; }

    public int getBitResolution() { return bitResolution; }
}
