/*
 * Tracks the actions one panel runs so they can be kept or thrown away together. Construction
 * enters the history's cache mode, so each PanelEdits must be ended by confirm or cancel. run
 * executes an action, records it only if it succeeded, and refreshes the editor timeline.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.HistoryManager;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

import java.util.ArrayList;
import java.util.List;

/**
 * The edits one panel makes while it is open: they apply at once and wait in the history's cache;
 * confirm folds them into one undo step per kind and closes the panel, cancel (the panel removed
 * otherwise) undoes them and drops them.
 */
public final class PanelEdits {
    private final Fragment panel;
    private final HistoryManager history;
    /**
     * Holds only the actions that succeeded, in the order they ran.
     */
    private final List<Action> actions = new ArrayList<>();

    public PanelEdits(Fragment panel) {
        this.panel = panel;
        history = EditorHolder.getInstance().getEditor().getHistoryManager();
        history.enterCacheMode();
    }

    /** The clip a panel works on: the selected one, else (opened from the main menu) the main lane's clip under the play head. */
    public static HVEAsset target(EditPanelController controller) {
        HVEAsset asset = controller.getSelectedAsset();
        HVETimeLine timeLine = EditorHolder.getInstance().getEditor().getTimeLine();
        // With nothing selected and no lane 0, the result is null.
        if (asset == null && timeLine.getVideoLane(0) != null) {
            for (HVEAsset clip : timeLine.getVideoLane(0).getAssets()) {
                // Each clip covers a half-open interval, and the last match wins: with clips
                // spanning 0–2000 and 2000–5000, a play head at 2000 gives the second clip.
                asset = timeLine.getCurrentTime() >= clip.getStartTime() && timeLine.getCurrentTime() < clip.getEndTime() ? clip : asset;
            }
        }
        return asset;
    }

    public boolean run(Action action) {
        // A failed action is neither recorded nor refreshed, so cancel never tries to undo it.
        boolean done = action.execute();
        if (done) {
            actions.add(action);
            refresh();
        }
        return done;
    }

    private void refresh() {
        FragmentActivity activity = panel.getActivity();
        if (activity instanceof VideoClipsActivity) {
            ((VideoClipsActivity) activity).refreshTimeline();
        }
    }

    public void confirm() {
        // Clearing after combining leaves a later cancel nothing to undo, though it still discards
        // the cache and refreshes.
        history.combineCacheAll();
        actions.clear();
        if (panel.getActivity() instanceof VideoClipsActivity) {
            ((VideoClipsActivity) panel.getActivity()).closePanel();
        }
    }

    public void cancel() {
        // Undoes newest first, since each action was applied on the state the earlier ones left.
        for (int i = actions.size() - 1; i >= 0; i--) {
            actions.get(i).undo();
        }
        actions.clear();
        history.discardCacheAll();
        refresh();
    }
}
