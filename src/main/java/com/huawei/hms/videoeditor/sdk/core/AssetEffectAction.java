/*
 * Undoable edit that replaces all of an asset's effects of one type. apply snapshots the current
 * effects of that type into old and then runs redo. redo removes every effect of the type and adds
 * the new one across the asset's whole duration. Merging a later action on the same asset and type
 * only swaps in its effect, so the snapshot from the first apply is still what undo restores.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;

import java.util.List;

/**
 * Gives an asset one effect of a type (a filter, a colour key, a special effect) in place of the
 * ones of that type it had; a null effect only removes them. Undo puts the old ones back.
 */
public class AssetEffectAction extends Action {
    private final HVEAsset asset;
    private final HVEEffect.HVEEffectType type;
    private HVEEffect effect;
    private List<HVEEffect> old;

    public AssetEffectAction(HVEAsset asset, HVEEffect.HVEEffectType type, HVEEffect effect) {
        super(ActionType.ADD_EFFECT, asset.getEditorReference());
        this.asset = asset;
        this.type = type;
        this.effect = effect;
    }

    @Override
    public boolean apply() {
        // old must be taken before redo changes the list, and undo relies on apply having run
        // first so that old is set.
        old = asset.getEffectsWithType(type);
        return redo();
    }

    @Override
    public boolean redo() {
        asset.getEffects().removeAll(asset.getEffectsWithType(type));
        if (effect != null) {
            // The range 0 to getDuration makes the effect cover the entire asset, whatever range
            // it carried before.
            effect.setTimeRange(0, asset.getDuration());
            asset.getEffects().add(effect);
        }
        return true;
    }

    @Override
    public boolean undo() {
        // Every effect of the type is removed first, the one redo added included, so the saved
        // ones are not doubled.
        asset.getEffects().removeAll(asset.getEffectsWithType(type));
        asset.getEffects().addAll(old);
        return true;
    }

    @Override
    public boolean tryMerge(Action action) {
        if (action instanceof AssetEffectAction && ((AssetEffectAction) action).asset == asset
                && ((AssetEffectAction) action).type == type) {
            effect = ((AssetEffectAction) action).effect;
            return true;
        }
        return false;
    }
}
