/*
 * Holds an asset and its MaterialType, both fixed at construction and not checked for null;
 * EditMenuContentLayout.openMaterialEdit reads the asset to make it the selected one.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.materialedit;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

/**
 * What the material edit box opens on: the asset and its kind.
 */
public class MaterialEditParams {
    private final HVEAsset asset;

    private final MaterialType type;

    public MaterialEditParams(HVEAsset asset, MaterialType type) {
        this.asset = asset;
        this.type = type;
    }

    public HVEAsset getAsset() {
        return asset;
    }

    public MaterialType getType() {
        return type;
    }

    public enum MaterialType {
        WORD
    }
}
