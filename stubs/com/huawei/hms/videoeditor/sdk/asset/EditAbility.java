// Stand-in for the engine's transform holder (com.huawei.hms.videoeditor.sdk.asset.EditAbility):
// position, size and rotation of a visible asset on the canvas.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataKeyFrame;

import java.lang.ref.WeakReference;

public class EditAbility {
    private final WeakReference<HuaweiVideoEditor> editorRef;
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;

    public EditAbility(WeakReference<HuaweiVideoEditor> editorRef) {
        this.editorRef = editorRef;
    }

    public EditAbility copy() {
        EditAbility copy = new EditAbility(editorRef);
        copy.loadFromDraft(convertToDraft());
        return copy;
    }

    public HVEDataKeyFrame.DataEditAbility convertToDraft() {
        HVEDataKeyFrame.DataEditAbility data = new HVEDataKeyFrame.DataEditAbility();
        data.x = x;
        data.y = y;
        data.width = width;
        data.height = height;
        data.rotation = rotation;
        return data;
    }

    public void loadFromDraft(HVEDataKeyFrame.DataEditAbility data) {
        x = data.x;
        y = data.y;
        width = data.width;
        height = data.height;
        rotation = data.rotation;
    }
}
