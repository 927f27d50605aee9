/*
 * Undoable change of the editor's rational setting. apply saves the current value before setting
 * the new one, undo sets the saved value back, and redo sets the new one again.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.bean.HVERational;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;

import java.lang.ref.WeakReference;

public class SetRationalAction extends Action {
    private HVERational rational;
    private HVERational oldRational;
    private WeakReference<HuaweiVideoEditor> editorRef2;

    public SetRationalAction(HuaweiVideoEditor editor, HVERational rational) {
        super(ActionType.SET_RATIONAL, new WeakReference<>(editor));
        // The action reads the editor only through this second weak reference. Once the editor is
        // collected, apply, redo and undo do nothing and return false.
        editorRef2 = new WeakReference<>(editor);
        this.rational = rational;
    }

    @Override
    public boolean tryMerge(Action action) {
        // Never merges, so each change stays separate.
        return false;
    }

    @Override
    public boolean apply() {
        HuaweiVideoEditor editor = editorRef2.get();
        if (editor == null) {
            return false;
        }
        this.oldRational = editor.getRational();
        editor.setRationalImpl(rational);
        return true;
    }

    @Override
    public boolean redo() {
        HuaweiVideoEditor editor = editorRef2.get();
        if (editor == null) {
            return false;
        }
        editor.setRationalImpl(rational);
        return true;
    }

    @Override
    public boolean undo() {
        HuaweiVideoEditor editor = editorRef2.get();
        if (editor == null) {
            return false;
        }
        editor.setRationalImpl(oldRational);
        return true;
    }
}
