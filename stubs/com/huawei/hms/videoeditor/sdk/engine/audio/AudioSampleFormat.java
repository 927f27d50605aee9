// Stand-in for the native media engine's sample formats
// (com.huawei.hms.videoeditor.sdk.engine.audio.AudioSampleFormat).
package com.huawei.hms.videoeditor.sdk.engine.audio;

public final class AudioSampleFormat {
    /** Signed 16-bit interleaved PCM. */
    public static final int HMC_SAMPLE_FMT_S16 = 1;

    private AudioSampleFormat() {
    }
}
