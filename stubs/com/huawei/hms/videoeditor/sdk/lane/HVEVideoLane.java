// Stand-in for the engine's video lane (com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane): visible
// assets, the transitions between them and the lane's on/off state.
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.history.Action;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HVEVideoLane extends HVELane {
    private final List<HVEEffect> transitionEffects = new ArrayList<>();
    private boolean enabled = true;

    public HVEVideoLane(WeakReference<HuaweiVideoEditor> editorRef, int index) {
        super(editorRef, index);
    }

    @Override
    String type() { return "video"; }

    public boolean isMainLane() { return index == 0; }

    /** Adds the asset at startTime, lasting length. */
    public boolean addAssetImpl(HVEAsset asset, long startTime, long length) {
        asset.setTimeRange(startTime, startTime + length);
        return insertAsset(asset);
    }

    public boolean replaceAssetPathImpl(String path, int index, boolean keepCut, long trimIn, long trimOut) {
        HVEAsset asset = getAssetByIndex(index);
        if (asset == null || path == null) {
            return false;
        }
        asset.setPath(path);
        asset.setTrimIn(trimIn);
        asset.setTrimOut(trimOut);
        if (!keepCut && asset instanceof HVEVisibleAsset) {
            ((HVEVisibleAsset) asset).setHVECutImpl(null);
        }
        return true;
    }

    public List<HVEEffect> getTransitionEffects() { return transitionEffects; }

    public HVEEffect bindTransitionEffectImpl(HVEEffect.Options options, int fromValue, long duration) {
        HVEEffect effect = new HVEEffect(options, HVEEffect.HVEEffectType.TRANSITION);
        effect.setIntVal("from", fromValue);
        effect.setTimeRange(0, duration);
        transitionEffects.add(effect);
        return effect;
    }

    /**
     * Binds a transition after the asset at index (its "from" value) and records it in the
     * editor's history, so undo removes it again.
     */
    public HVEEffect bindTransitionEffect(HVEEffect.Options options, int index, long duration) {
        HVEEffect[] bound = new HVEEffect[1];
        new Action(37, getEditorReference()) {
            @Override
            public boolean apply() {
                bound[0] = bindTransitionEffectImpl(options, index, duration);
                return true;
            }

            @Override
            public boolean redo() {
                return apply();
            }

            @Override
            public boolean undo() {
                return removeTransitionEffectImpl(transitionEffects.indexOf(bound[0]));
            }

            @Override
            public boolean tryMerge(Action action) {
                return false;
            }
        }.execute();
        return bound[0];
    }

    public boolean removeTransitionEffectImpl(int index) {
        if (index < 0 || index >= transitionEffects.size()) {
            return false;
        }
        transitionEffects.remove(index);
        return true;
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    @Override
    public HuaweiVideoEditor.DraftLane toDraft() {
        HuaweiVideoEditor.DraftLane data = super.toDraft();
        data.enabled = enabled;
        data.effects = transitionEffects;
        return data;
    }

    @Override
    public void fromDraft(HuaweiVideoEditor.DraftLane data) {
        super.fromDraft(data);
        enabled = data.enabled;
        if (data.effects != null) {
            transitionEffects.addAll(data.effects);
        }
    }
}
