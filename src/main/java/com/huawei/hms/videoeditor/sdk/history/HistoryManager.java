/*
 * Keeps editing history as two stacks. Actions recorded through add go onto the undo stack, undo
 * moves the top entry to the redo stack and calls Action.undo, and redo moves it back and calls
 * Action.redo. A new add empties the redo stack, and each stack is capped at thirty entries by
 * dropping its oldest. Between enterCacheMode and combineCacheAll or discardCacheAll, additions
 * are buffered in a separate list and later pushed as one entry per action id. Discard mode
 * ignores additions entirely, and a single listener receives both stack sizes after most changes.
 */
package com.huawei.hms.videoeditor.sdk.history;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

@KeepOriginal
public class HistoryManager {

    private static final String TAG = "HistoryManager";

    private static final int MAX_HISTORY_SIZE = 30;

    private final Stack<Action> undoList = new Stack<>();

    private final Stack<Action> redoList = new Stack<>();

    private final List<Action> cacheList = new ArrayList<>();

    private volatile boolean cacheMode = false;

    private volatile boolean discardMode = false;

    private WeakReference<HuaweiVideoEditor> weakEditor;

    private OnHistoryManagerListener listener;

    public HistoryManager(HuaweiVideoEditor editor) {
        weakEditor = new WeakReference<>(editor);
    }

    private void callListener() {
        if (listener != null) {
            listener.onHistoryStackChange(undoList.size(), redoList.size());
        }
    }

    /**
     * Index 0 is the bottom of the Stack, so the oldest entries go first; with 32 entries, two are
     * removed and the newest 30 remain.
     */
    private void removeByMaxHistorySize(Stack<Action> stack) {
        while (stack.size() > MAX_HISTORY_SIZE) {
            stack.remove(0);
        }
        SmartLog.d(TAG, "size = " + stack.size());
    }

    /**
     * In discard mode this returns before anything changes, so the redo stack survives as well.
     * Otherwise a new action always clears redo history, even when it only goes to the cache.
     */
    public void add(Action action) {
        if (discardMode) {
            return;
        }
        while (!redoList.isEmpty()) {
            redoList.pop();
        }
        if (cacheMode) {
            cacheList.add(action);
        } else {
            undoList.push(action);
        }
        // The undo stack is trimmed and the listener is called even in cache mode, where the undo
        // stack did not change.
        removeByMaxHistorySize(undoList);
        callListener();
    }

    /**
     * Leaves cacheList and both mode flags as they are.
     */
    public void clearHistory() {
        redoList.clear();
        undoList.clear();
        callListener();
    }

    @KeepOriginal
    public void clearTop() {
        if (undoList.isEmpty()) {
            return;
        }
        undoList.pop();
        callListener();
    }

    /**
     * Folds the newest action into the run of unmerged same-id actions directly below it. Example,
     * bottom to top [A(5), B(7), C(7), D(7)], none merged: D is popped, the scan counts C and B,
     * both are popped, D is merged into B, and B is pushed back, giving [A, B]. C is dropped
     * without being merged.
     */
    public void combineAction() {
        if (undoList.isEmpty()) {
            return;
        }
        // A lone entry is only flagged, so a later call's scan stops at it; there is no listener
        // call because the sizes are unchanged.
        if (undoList.size() == 1) {
            Action action = undoList.get(0);
            action.setMerged(true);
            return;
        }
        Action lastAction = undoList.pop();
        Action mergeTarget = null;

        int num = 0;
        int top = undoList.size() - 1;

        for (int i = top; i >= 0; i--) {
            Action action = undoList.get(i);
            if (action.getActionId() == lastAction.getActionId() && !action.getMerged()) {
                num++;
            } else {
                break;
            }
        }
        for (int i = 0; i < num; i++) {
            mergeTarget = undoList.pop();
        }
        // With no matching run below, the action is flagged and put back, which stops the next
        // call's scan at it.
        if (mergeTarget == null) {
            lastAction.setMerged(true);
            undoList.push(lastAction);
            return;
        }
        // The target's flag becomes tryMerge's result, so a false result lets it absorb more
        // actions later.
        mergeTarget.mergeWith(lastAction);
        undoList.push(mergeTarget);
        removeByMaxHistorySize(undoList);
        callListener();
    }

    /**
     * Groups cached actions by id in order of first appearance, and later actions merge into the
     * first. Example: cache [X1(3), Y(9), X2(3)] pushes X1 with X2 merged in, then Y.
     */
    public void combineCacheAll() {
        // Map<actionId, Action>
        Map<Integer, Action> cache = new LinkedHashMap<>();
        for (Action action : cacheList) {
            if (cache.containsKey(action.getActionId())) {
                // merge into the cached action with the same id
                Action cachedAction = cache.get(action.getActionId());
                if (cachedAction != null) {
                    cachedAction.mergeWith(action);
                }
            } else {
                cache.put(action.getActionId(), action);
            }
        }
        cache.entrySet().forEach(entry -> {
            undoList.push(entry.getValue());
        });
        removeByMaxHistorySize(undoList);
        cacheList.clear();
        cacheMode = false;
        callListener();
    }

    public void disableDiscardMode() {
        this.discardMode = false;
    }

    /**
     * Drops buffered actions without pushing them and without notifying the listener.
     */
    public void discardCacheAll() {
        cacheList.clear();
        cacheMode = false;
    }

    public void enableDiscardMode() {
        this.discardMode = true;
    }

    public void enterCacheMode() {
        cacheMode = true;
    }

    /**
     * Removes the top entry despite the name; getLastUndoActionWithoutPop only reads it.
     */
    public Action getLastUndoAction() {
        if (undoList.size() > 0) {
            Action action = undoList.pop();
            callListener();
            return action;
        }
        return null;
    }

    public Action getLastUndoActionWithoutPop() {
        if (undoList.size() > 0) {
            return undoList.get(undoList.size() - 1);
        }
        return null;
    }

    @KeepOriginal
    public int getRedoListSize() {
        return redoList.size();
    }

    @KeepOriginal
    public int getUndoListSize() {
        return undoList.size();
    }

    /**
     * An empty redo stack reports failure, but a missing editor or timeline returns with no
     * callback at all. The action moves to the undo stack before redo runs, so it stays there even
     * when redo fails.
     */
    public void redo(HistoryCallback callback) {
        if (redoList.isEmpty()) {
            callback.onFailed();
            return;
        }
        HuaweiVideoEditor huaweiVideoEditor = weakEditor.get();
        if (huaweiVideoEditor == null || huaweiVideoEditor.getTimeLine() == null) {
            return;
        }
        Action action = redoList.pop();
        undoList.push(action);
        removeByMaxHistorySize(undoList);
        if (action.redo()) {
            long redoSeekTime = huaweiVideoEditor.getTimeLine().getCurrentTime();
            huaweiVideoEditor.seekTimeLine(redoSeekTime, new RedoSeekCallback(this, redoSeekTime));
            // Called as soon as seekTimeLine returns; the seek callback itself only logs.
            callback.success(action.getActionId(), action.getName());
        } else {
            callback.onFailed();
        }
        callListener();
    }

    public void removeHistoryManagerListener() {
        this.listener = null;
    }

    /**
     * The listener is notified even when the stack was already empty.
     */
    public void removeLastUndoAction() {
        if (!undoList.isEmpty()) {
            try {
                undoList.pop();
            } catch (EmptyStackException e) {
                SmartLog.e(TAG, "undoList.pop(), EmptyStackException");
            }
        }
        callListener();
    }

    public void setOnHistoryManagerListener(OnHistoryManagerListener listener) {
        this.listener = listener;
    }

    @KeepOriginal
    public void setTopActionName(String name) {
        if (undoList.isEmpty()) {
            return;
        }
        Action topAction = undoList.peek();
        if (topAction != null) {
            topAction.setName(name);
        }
    }

    /**
     * Mirrors redo. The action moves to the redo stack, trimmed to thirty, before undo runs, so a
     * failed undo still leaves it redoable; a missing editor or timeline returns with no callback.
     */
    public void undo(HistoryCallback callback) {
        if (undoList.isEmpty()) {
            callback.onFailed();
            return;
        }
        HuaweiVideoEditor huaweiVideoEditor = weakEditor.get();
        if (huaweiVideoEditor == null || huaweiVideoEditor.getTimeLine() == null) {
            return;
        }
        Action action = undoList.pop();
        redoList.add(action);
        removeByMaxHistorySize(redoList);
        if (action.undo()) {
            long undoSeekTime = huaweiVideoEditor.getTimeLine().getCurrentTime();
            huaweiVideoEditor.seekTimeLine(undoSeekTime, new UndoSeekCallback(this, undoSeekTime));
            callback.success(action.getActionId(), action.getName());
        } else {
            callback.onFailed();
        }
        callListener();
    }

    @KeepOriginal
    public interface OnHistoryManagerListener {

        @KeepOriginal
        void onHistoryStackChange(int undoListSize, int redoListSize);
    }
}
