// Stand-in for the engine's audio asset (com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset):
// volume and fades of a sound on an audio lane; nothing is played.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.io.File;
import java.lang.ref.WeakReference;

public class HVEAudioAsset extends HVEAsset {
    private float volume = 1f;
    private int fadeInTimeMs;
    private int fadeOutTimeMs;

    public HVEAudioAsset(WeakReference<HuaweiVideoEditor> editorRef, String path, long length) {
        super(editorRef, path, length);
    }

    @Override
    public HVEAssetType getType() { return HVEAssetType.AUDIO; }

    @Override
    public HVEAsset copy() {
        HVEAudioAsset copy = copyTo(new HVEAudioAsset(editorRef, path, originLength));
        copy.volume = volume;
        copy.setFadeEffect(fadeInTimeMs, fadeOutTimeMs);
        return copy;
    }

    public String getAudioName() { return path == null ? "" : new File(path).getName(); }

    public float getVolume() { return volume; }

    public void setVolume(float volume) { this.volume = volume; }

    public int getFadeInTimeMs() { return fadeInTimeMs; }

    public int getFadeOutTimeMs() { return fadeOutTimeMs; }

    public void setFadeEffect(int fadeInMs, int fadeOutMs) {
        fadeInTimeMs = fadeInMs;
        fadeOutTimeMs = fadeOutMs;
    }

    @Override
    public HuaweiVideoEditor.DraftAsset toDraft() {
        HuaweiVideoEditor.DraftAsset data = super.toDraft();
        data.volume = volume;
        return data;
    }

    @Override
    protected void fromDraft(HuaweiVideoEditor.DraftAsset data) {
        super.fromDraft(data);
        volume = data.volume;
    }
}
