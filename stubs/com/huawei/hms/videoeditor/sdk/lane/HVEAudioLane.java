// Stand-in for the engine's audio lane (com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane).
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;

public class HVEAudioLane extends HVELane {
    public HVEAudioLane(WeakReference<HuaweiVideoEditor> editorRef, int index) {
        super(editorRef, index);
    }

    @Override
    String type() { return "audio"; }
}
