// Stand-in for the native media engine's audio frame (com.huawei.hms.videoeditor.sdk.engine.audio.AudioFrame):
// the PCM buffers of one time window.
package com.huawei.hms.videoeditor.sdk.engine.audio;

import java.util.ArrayList;
import java.util.List;

public class AudioFrame {
    private final List<AudioBuffer> buffers = new ArrayList<>();

    public List<AudioBuffer> getBuffers() { return buffers; }
}
