package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.HistoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The edits one panel makes while it is open: they apply at once and wait in the history's cache;
 * confirm folds them into one undo step per kind, cancel undoes them and drops them.
 */
public final class PanelEdits {
    private final HistoryManager history;
    private final List<Action> actions = new ArrayList<>();

    public PanelEdits(HuaweiVideoEditor editor) {
        history = editor.getHistoryManager();
        history.enterCacheMode();
    }

    public boolean run(Action action) {
        boolean done = action.execute();
        if (done) {
            actions.add(action);
        }
        return done;
    }

    public boolean isEmpty() {
        return actions.isEmpty();
    }

    public void confirm() {
        history.combineCacheAll();
        actions.clear();
    }

    public void cancel() {
        for (int i = actions.size() - 1; i >= 0; i--) {
            actions.get(i).undo();
        }
        actions.clear();
        history.discardCacheAll();
    }
}
