/*
 * Base class for one undoable editing step. A subclass supplies apply, undo, redo and tryMerge,
 * and this class holds an id, a display name, a merged flag and a map of named ActionParam values.
 * Callers run execute, which hands the action to the editor's HistoryManager only when apply
 * returns true and the editor can still be reached. That manager then calls undo, redo and
 * mergeWith. tryMerge decides whether a pair counts as merged, and mergeParams combines their
 * parameters key by key.
 */
package com.huawei.hms.videoeditor.sdk.history;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.core.ActionParam;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class Action {

    public int actionId;

    public String name;

    /**
     * Held weakly, so a recorded action does not keep the editor alive; execute skips recording
     * when this reference is null or already cleared.
     */
    public WeakReference<HuaweiVideoEditor> editorRef;

    public boolean merged = false;

    public Map<String, ActionParam> params = new HashMap<>();

    public Action(int actionId, String name, WeakReference<HuaweiVideoEditor> editorRef) {
        this.actionId = actionId;
        this.name = name;
        this.editorRef = editorRef;
    }

    public Action(int actionId, WeakReference<HuaweiVideoEditor> editorRef) {
        this.actionId = actionId;
        this.editorRef = editorRef;
    }

    // Performs the action itself; returns whether it succeeded.
    public abstract boolean apply();

    // Applies the action and records it in the editor's history on success.
    public boolean execute() {
        boolean applied = apply();
        if (applied && editorRef != null) {
            HuaweiVideoEditor editor = editorRef.get();
            if (editor != null) {
                editor.getHistoryManager().add(this);
            }
        }
        return applied;
    }

    public abstract boolean undo();

    public abstract boolean redo();

    /**
     * Overwrites the flag with tryMerge's answer, so a false result clears a flag that was true
     * before.
     */
    public void mergeWith(Action action) {
        this.merged = tryMerge(action);
    }

    // Merges the given action into this one; returns whether this action counts as merged.
    public abstract boolean tryMerge(Action action);

    public String getName() {
        return name;
    }

    public boolean getMerged() {
        return merged;
    }

    @KeepOriginal
    public int getActionId() {
        return actionId;
    }

    public void updateParam(String key, Object value) {
        ActionParam param = params.get(key);
        if (param != null) {
            param.update(value);
        }
    }

    /**
     * Entries already present absorb the other action's param through merge, keys only the other
     * has are added by reference, and null values are skipped. Example: this {a}, other {a, b}
     * leaves a merged and b shared by both actions.
     */
    public void mergeParams(Action action) {
        Map<String, ActionParam> insertParams = new HashMap<>();
        for (String key : action.params.keySet()) {
            ActionParam paramNew = action.params.get(key);
            if (paramNew == null) {
                continue;
            }
            ActionParam paramOld = this.params.get(key);
            if (paramOld != null) {
                paramOld.merge(paramNew);
            } else {
                insertParams.put(key, paramNew);
            }
        }
        this.params.putAll(insertParams);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    /**
     * A null key or param is ignored rather than stored.
     */
    public void putParam(String key, ActionParam param) {
        if (key != null && param != null) {
            this.params.put(key, param);
        }
    }

    public void setParam(String key, Object value) {
        ActionParam param = params.get(key);
        if (param != null) {
            param.set(value);
        }
    }
}
