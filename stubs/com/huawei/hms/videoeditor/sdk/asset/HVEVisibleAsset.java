// Stand-in for the engine's visible asset (com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset):
// picture, sticker or text on the timeline with its transform, opacity, blend mode, mirror, cut and
// key frames; nothing is drawn.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.bean.HVECut;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.keyframe.HVEKeyFrame;
import com.huawei.hms.videoeditor.sdk.keyframe.HVEKeyFrameAbility;
import com.huawei.hms.videoeditor.sdk.keyframe.HVEVisibleAssetKeyFrame;
import com.huawei.hms.videoeditor.sdk.keyframe.KeyFrameHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class HVEVisibleAsset extends HVEAsset implements HVEKeyFrameAbility {
    private final HVEAssetType type;
    private int blendMode;
    private boolean mirror;
    private HVECut cut;
    private float opacity = 1f;
    private EditAbility editAbility;
    private final KeyFrameHolder keyFrameHolder = new KeyFrameHolder(this);

    public HVEVisibleAsset(WeakReference<HuaweiVideoEditor> editorRef, String path, long length, HVEAssetType type) {
        super(editorRef, path, length);
        this.type = type;
        editAbility = new EditAbility(editorRef);
    }

    @Override
    public HVEAssetType getType() { return type; }

    @Override
    public HVEAsset copy() { return copyVisible(new HVEVisibleAsset(editorRef, path, originLength, type)); }

    protected <T extends HVEVisibleAsset> T copyVisible(T copy) {
        HVEVisibleAsset c = copyTo(copy);
        c.blendMode = blendMode;
        c.mirror = mirror;
        c.cut = cut;
        c.opacity = opacity;
        c.editAbility = editAbility.copy();
        return copy;
    }

    public int getBlendMode() { return blendMode; }

    public void setBlendModeImpl(int blendMode) { this.blendMode = blendMode; }

    public boolean getMirrorState() { return mirror; }

    public void setMirrorState(boolean mirror) { this.mirror = mirror; }

    public HVECut getHVECut() { return cut; }

    public void setHVECutImpl(HVECut cut) { this.cut = cut; }

    public float getOpacityValue() { return opacity; }

    public void setOpacityValue(float opacity) { this.opacity = opacity; }

    public EditAbility getEditAbility() { return editAbility; }

    /** Nothing is decoded: the cover is a plain grey frame, handed over at once. */
    public void getFirstFrameCover(HVECoverBitmapCallback callback) {
        // Unlike the SDK, which hands over the asset's own first frame, the cover here is always
        // 16 by 9 pixels whatever the asset's size, and its time is always 0.
        android.graphics.Bitmap cover = android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888);
        cover.eraseColor(0xFF808080);
        callback.onBitmapAvailable(cover, 0, uuid);
    }

    /** An enter animation over the asset's first duration ms, replacing an earlier one. */
    public HVEEffect appendEnterAnimationEffect(HVEEffect.Options options, long duration, boolean deselect) {
        return appendAnimation("enter_animation", options, startTime, Math.min(endTime, startTime + duration));
    }

    /** A leave animation over the asset's last duration ms, replacing an earlier one. */
    public HVEEffect appendLeaveAnimationEffect(HVEEffect.Options options, long duration, boolean deselect) {
        return appendAnimation("leave_animation", options, Math.max(startTime, endTime - duration), endTime);
    }

    /** A combined (cycle) animation over the whole asset, each cycle duration ms long. */
    public HVEEffect appendCycleAnimationEffect(HVEEffect.Options options, long duration) {
        HVEEffect effect = appendAnimation("cycle_animation", options, startTime, Math.min(endTime, startTime + duration));
        effect.setBooleanVal("CYCLE_TYPE", true);
        return effect;
    }

    private HVEEffect appendAnimation(String kind, HVEEffect.Options options, long from, long to) {
        for (HVEEffect effect : getEffectsWithType(HVEEffect.HVEEffectType.ANIMATION)) {
            if (kind.equals(effect.getStringVal("animation_type"))) {
                removeEffect(effect.getIndex());
            }
        }
        HVEEffect effect = new HVEEffect(options, HVEEffect.HVEEffectType.ANIMATION);
        effect.setStringVal("animation_type", kind);
        effect.setTimeRange(from, to);
        return appendEffect(effect);
    }

    private long assetTime() {
        HuaweiVideoEditor editor = editorRef.get();
        return editor == null ? 0 : editor.getTimeLine().getCurrentTime() - startTime;
    }

    @Override
    public boolean addKeyFrame() { return keyFrameHolder.addKeyFrame(assetTime()); }

    @Override
    public boolean removeKeyFrame() { return keyFrameHolder.removeKeyFrame(); }

    @Override
    public void selectKeyFrame(int index) { keyFrameHolder.selectKeyFrame(index); }

    @Override
    public int getSelectedKeyFrame() { return keyFrameHolder.getSelectedKeyFrame(); }

    @Override
    public List<Long> getAllKeyFrameTimestamp() { return keyFrameHolder.getAllKeyFrameTimestamp(); }

    /** The canvas, mask, chroma-key and filter updates the tags ask for are rendering work. */
    @Override
    public void onTravelKeyFrame(HVEKeyFrame keyFrame, int tag) {}

    @Override
    public KeyFrameHolder getKeyFrameHolder() { return keyFrameHolder; }

    @Override
    public void saveToKeyFrame(HVEKeyFrame keyFrame) {
        HVEVisibleAssetKeyFrame frame = (HVEVisibleAssetKeyFrame) keyFrame;
        frame.setOpacityValue(opacity);
        frame.setEditAbility(editAbility.copy());
        if (cut != null) {
            frame.setCutSize(new HVESize(cut.width, cut.height));
        }
    }

    @Override
    public void restoreFromKeyFrame(long time, HVEKeyFrame beforeKeyFrame, HVEKeyFrame afterKeyFrame) {
        HVEKeyFrame keyFrame = createKeyFrame(time);
        keyFrame.updateFrom(beforeKeyFrame, afterKeyFrame);
        applyKeyFrame(keyFrame);
    }

    protected void applyKeyFrame(HVEKeyFrame keyFrame) {
        HVEVisibleAssetKeyFrame frame = (HVEVisibleAssetKeyFrame) keyFrame;
        opacity = frame.getOpacityValue();
        editAbility = frame.getEditAbility();
    }

    @Override
    public HVEKeyFrame createKeyFrame(long timeStamp) { return new HVEVisibleAssetKeyFrame(timeStamp, editorRef); }

    @Override
    public void onTimeUpdate(long assetTime) { keyFrameHolder.update(assetTime); }

    @Override
    public HuaweiVideoEditor.DraftAsset toDraft() {
        HuaweiVideoEditor.DraftAsset data = super.toDraft();
        data.keyFrames = keyFrameHolder.convertToDraft();
        return data;
    }

    @Override
    protected void fromDraft(HuaweiVideoEditor.DraftAsset data) {
        super.fromDraft(data);
        keyFrameHolder.loadFromDraft(data.keyFrames);
    }
}
