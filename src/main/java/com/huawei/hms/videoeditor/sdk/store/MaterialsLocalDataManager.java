/*
 * Stores each material as Gson JSON in a private SharedPreferences file, one entry per content id,
 * so storing the same id again replaces the earlier entry.
 */
package com.huawei.hms.videoeditor.sdk.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

/**
 * The materials kept on this device (downloaded ones with their local paths), by content id.
 */
public class MaterialsLocalDataManager {
    private final SharedPreferences store;

    private final Gson gson = new Gson();

    public MaterialsLocalDataManager() {
        store = HVEEditorLibraryApplication.getContext()
                .getSharedPreferences("materials_local_data", Context.MODE_PRIVATE);
    }

    public void updateMaterialsCutContent(MaterialsCutContent content) {
        if (content == null || content.getContentId() == null) {
            return;
        }
        // apply writes to disk in the background, while the new value is visible to the next query
        // at once.
        store.edit().putString(content.getContentId(), gson.toJson(content)).apply();
    }

    /** The stored material, or an empty one (no local path) when this id was never stored. */
    public MaterialsCutContent queryMaterialsCutContentById(String contentId) {
        String json = contentId == null ? null : store.getString(contentId, null);
        // An empty object instead of null lets callers read getLocalPath without a null check; it
        // returns null then.
        return json == null ? new MaterialsCutContent() : gson.fromJson(json, MaterialsCutContent.class);
    }
}
