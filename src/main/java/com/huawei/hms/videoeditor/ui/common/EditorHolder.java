/*
 * A process-wide singleton with one mutable editor field: setEditor stores it, getEditor and
 * getCurrent both return that same field, and getTimeLine reaches through it. Setting null clears
 * it for all three.
 */
package com.huawei.hms.videoeditor.ui.common;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

/**
 * Holds the editor of the open editing screen, for the parts of the editor UI that reach it.
 */
public final class EditorHolder {
    private static final EditorHolder INSTANCE = new EditorHolder();

    private HuaweiVideoEditor editor;

    private EditorHolder() {
    }

    public static EditorHolder getInstance() {
        return INSTANCE;
    }

    public HuaweiVideoEditor getEditor() {
        return editor;
    }

    /** The editor of the screen now open, null once it has closed. */
    public HuaweiVideoEditor getCurrent() {
        return editor;
    }

    public HVETimeLine getTimeLine() {
        // Returns null instead of throwing when no editor is set, so callers only need to check
        // the result.
        return editor == null ? null : editor.getTimeLine();
    }

    public void setEditor(HuaweiVideoEditor editor) {
        this.editor = editor;
    }
}
