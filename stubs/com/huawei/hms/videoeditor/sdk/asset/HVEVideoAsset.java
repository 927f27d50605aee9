// Stand-in for the engine's video asset (com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset): a
// visible asset with a volume, which its key frames carry too.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.bean.HVESpeedCurveInfo;
import com.huawei.hms.videoeditor.sdk.keyframe.HVEKeyFrame;
import com.huawei.hms.videoeditor.sdk.keyframe.HVEVideoAssetKeyFrame;

import java.lang.ref.WeakReference;

public class HVEVideoAsset extends HVEVisibleAsset {
    private float volume = 1f;
    private HVESpeedCurveInfo curveInfo;

    public HVEVideoAsset(WeakReference<HuaweiVideoEditor> editorRef, String path, long length) {
        super(editorRef, path, length, HVEAssetType.VIDEO);
    }

    @Override
    public HVEAsset copy() {
        HVEVideoAsset copy = copyVisible(new HVEVideoAsset(editorRef, path, originLength));
        copy.volume = volume;
        copy.curveInfo = curveInfo;
        return copy;
    }

    /** The frame at timeMs (ms into the file) scaled to width x height, read with Android's MediaMetadataRetriever. */
    public void getThumbNail(int width, int height, long timeMs, HVEThumbnailCallback callback) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            android.graphics.Bitmap frame = retriever.getFrameAtTime(timeMs * 1000);
            if (frame == null) {
                callback.onFail("no frame at " + timeMs, null);
                return;
            }
            callback.onImageAvailable(android.graphics.Bitmap.createScaledBitmap(frame, width, height, true), timeMs);
            callback.onSuccess();
        } catch (RuntimeException e) {
            callback.onFail(e.getMessage(), e);
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException | RuntimeException ignored) {
                // nothing is held after a failed release
            }
        }
    }

    public float getVolume() { return volume; }

    public void setVolume(float volume) { this.volume = volume; }

    public HVESpeedCurveInfo getCurveInfo() { return curveInfo; }

    public void setCurveInfo(HVESpeedCurveInfo curveInfo) { this.curveInfo = curveInfo; }

    @Override
    public HVEKeyFrame createKeyFrame(long timeStamp) { return new HVEVideoAssetKeyFrame(timeStamp, editorRef); }

    @Override
    public void saveToKeyFrame(HVEKeyFrame keyFrame) {
        super.saveToKeyFrame(keyFrame);
        ((HVEVideoAssetKeyFrame) keyFrame).setVolume(volume);
    }

    @Override
    protected void applyKeyFrame(HVEKeyFrame keyFrame) {
        super.applyKeyFrame(keyFrame);
        volume = ((HVEVideoAssetKeyFrame) keyFrame).getVolume();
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
