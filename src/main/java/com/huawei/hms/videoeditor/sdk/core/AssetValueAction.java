/*
 * Undoable edit of one float on an asset, chosen by actionId. OPACITY_VALUE targets a visible
 * asset's opacity, and any other id targets the volume of a video or audio asset. apply reads the
 * current value through get and stores it in oldValue, then writes the new value through set. redo
 * and undo write value and oldValue again through set.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;

/**
 * Sets the volume (ActionType.CHANGE_VOL) or the opacity (ActionType.OPACITY_VALUE) of an asset.
 * Merging keeps the value from before the first change, so one undo returns to it.
 */
public class AssetValueAction extends Action {
    private final HVEAsset asset;
    private float value;
    private float oldValue;

    public AssetValueAction(int actionId, HVEAsset asset, float value) {
        super(actionId, asset.getEditorReference());
        this.asset = asset;
        this.value = value;
    }

    @Override
    public boolean apply() {
        Float old = get();
        // A null from get means the asset kind does not carry this value, such as opacity on a
        // non-visible asset, so apply fails without changing anything.
        if (old == null) {
            return false;
        }
        oldValue = old;
        return set(value);
    }

    private Float get() {
        if (actionId == ActionType.OPACITY_VALUE) {
            return asset instanceof HVEVisibleAsset ? ((HVEVisibleAsset) asset).getOpacityValue() : null;
        }
        // The Float casts keep the whole conditional typed as Float, so its final null branch
        // comes back as null for assets that are neither video nor audio.
        return asset instanceof HVEVideoAsset ? (Float) ((HVEVideoAsset) asset).getVolume()
                : asset instanceof HVEAudioAsset ? (Float) ((HVEAudioAsset) asset).getVolume() : null;
    }

    /**
     * set trusts the kind check get made in apply, and its casts assume the same asset kind get
     * accepted.
     */
    private boolean set(float v) {
        if (actionId == ActionType.OPACITY_VALUE) {
            ((HVEVisibleAsset) asset).setOpacityValue(v);
        } else if (asset instanceof HVEVideoAsset) {
            ((HVEVideoAsset) asset).setVolume(v);
        } else {
            ((HVEAudioAsset) asset).setVolume(v);
        }
        return true;
    }

    @Override
    public boolean redo() {
        return set(value);
    }

    @Override
    public boolean undo() {
        return set(oldValue);
    }

    @Override
    public boolean tryMerge(Action action) {
        if (action instanceof AssetValueAction && ((AssetValueAction) action).asset == asset) {
            // Only the target is taken and oldValue stays from the first apply. For example,
            // volume 1.0 changed to 0.5 and then to 0.8 merges into one action that ends at 0.8,
            // and one undo returns to 1.0.
            value = ((AssetValueAction) action).value;
            return true;
        }
        return false;
    }
}
