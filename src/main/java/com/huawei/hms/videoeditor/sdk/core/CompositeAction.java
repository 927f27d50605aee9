/*
 * Base for undoable actions made of other actions. subActions starts empty and is a public mutable
 * list that subclasses and callers fill.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.history.Action;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class CompositeAction extends Action {
    public List<Action> subActions = new ArrayList<>();

    public CompositeAction(int type, WeakReference<HuaweiVideoEditor> ref) {
        super(type, ref);
    }
}
