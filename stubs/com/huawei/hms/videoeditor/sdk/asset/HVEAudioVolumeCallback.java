// Stand-in for the engine's wave callback (com.huawei.hms.videoeditor.sdk.asset.HVEAudioVolumeCallback):
// volume samples of a sound as they are read, then its end.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.bean.HVEAudioVolumeObject;

public interface HVEAudioVolumeCallback {
    void onAudioAvailable(HVEAudioVolumeObject audioVolumeObject);

    void onAudioEnd();
}
