// Stand-in for the engine's asset (com.huawei.hms.videoeditor.sdk.asset.HVEAsset): a media file
// placed on a lane with its time range, trims, speed and effects.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class HVEAsset {
    protected final WeakReference<HuaweiVideoEditor> editorRef;
    protected String uuid = UUID.randomUUID().toString();
    protected String path;
    protected int index;
    protected int laneIndex;
    protected long startTime;
    protected long endTime;
    protected long trimIn;
    protected long trimOut;
    protected long originLength;
    protected float speed = 1f;
    protected final List<HVEEffect> effects = new ArrayList<>();

    protected HVEAsset(WeakReference<HuaweiVideoEditor> editorRef, String path, long originLength) {
        this.editorRef = editorRef;
        this.path = path;
        this.originLength = originLength;
        this.endTime = originLength;
    }

    public abstract HVEAssetType getType();

    /** A new asset (own uuid) with this one's data. */
    public abstract HVEAsset copy();

    protected <T extends HVEAsset> T copyTo(T copy) {
        copy.startTime = startTime;
        copy.endTime = endTime;
        copy.trimIn = trimIn;
        copy.trimOut = trimOut;
        copy.speed = speed;
        for (HVEEffect effect : effects) {
            copy.effects.add(effect.copy());
        }
        return copy;
    }

    public WeakReference<HuaweiVideoEditor> getEditorReference() { return editorRef; }

    public String getUuid() { return uuid; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    public int getLaneIndex() { return laneIndex; }

    public void setLaneIndex(int laneIndex) { this.laneIndex = laneIndex; }

    public long getStartTime() { return startTime; }

    public long getEndTime() { return endTime; }

    public long getDuration() { return endTime - startTime; }

    public long getOriginLength() { return originLength; }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** Keeps the duration. */
    public void moveTo(long startTime) { setTimeRange(startTime, startTime + getDuration()); }

    public long getTrimIn() { return trimIn; }

    public void setTrimIn(long trimIn) { this.trimIn = trimIn; }

    public long getTrimOut() { return trimOut; }

    public void setTrimOut(long trimOut) { this.trimOut = trimOut; }

    public float getSpeed() { return speed; }

    public void setSpeed(float speed) { this.speed = speed; }

    public List<HVEEffect> getEffects() { return effects; }

    /** Adds the effect to this asset and numbers the asset's effects. */
    public HVEEffect appendEffect(HVEEffect effect) {
        effects.add(effect);
        effect.setIndex(effects.size() - 1);
        return effect;
    }

    public boolean removeEffect(int index) {
        if (index < 0 || index >= effects.size()) {
            return false;
        }
        effects.remove(index);
        for (int i = 0; i < effects.size(); i++) {
            effects.get(i).setIndex(i);
        }
        return true;
    }

    public List<HVEEffect> getEffectsWithType(HVEEffect.HVEEffectType type) {
        List<HVEEffect> list = new ArrayList<>();
        for (HVEEffect effect : effects) {
            if (effect.getEffectType() == type) {
                list.add(effect);
            }
        }
        return list;
    }

    /** Called with the time on this asset when the play head moves. */
    public void onTimeUpdate(long assetTime) {}

    public HuaweiVideoEditor.DraftAsset toDraft() {
        HuaweiVideoEditor.DraftAsset data = new HuaweiVideoEditor.DraftAsset();
        data.type = getType().name();
        data.path = path;
        data.startTime = startTime;
        data.endTime = endTime;
        data.trimIn = trimIn;
        data.trimOut = trimOut;
        data.speed = speed;
        data.effects = effects;
        return data;
    }

    protected void fromDraft(HuaweiVideoEditor.DraftAsset data) {
        setTimeRange(data.startTime, data.endTime);
        trimIn = data.trimIn;
        trimOut = data.trimOut;
        speed = data.speed;
        if (data.effects != null) {
            effects.addAll(data.effects);
        }
    }

    public static HVEAsset fromDraft(WeakReference<HuaweiVideoEditor> editorRef, HuaweiVideoEditor.DraftAsset data) {
        HVEAssetType type = HVEAssetType.valueOf(data.type);
        long length = data.endTime - data.startTime;
        HVEAsset asset;
        if (type == HVEAssetType.VIDEO) {
            asset = new HVEVideoAsset(editorRef, data.path, length);
        } else if (type == HVEAssetType.WORD) {
            asset = new HVEWordAsset(editorRef, data.text, length);
        } else if (type == HVEAssetType.AUDIO) {
            asset = new HVEAudioAsset(editorRef, data.path, length);
        } else {
            asset = new HVEVisibleAsset(editorRef, data.path, length, type);
        }
        asset.fromDraft(data);
        return asset;
    }

    public enum HVEAssetType {
        VIDEO, IMAGE, AUDIO, STICKER, WORD
    }
}
