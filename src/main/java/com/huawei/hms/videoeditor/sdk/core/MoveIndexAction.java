/*
 * Undoable reordering within one lane. Each action starts with a single from/to pair, and merging
 * appends the later actions' pairs on the same lane. apply replays every pair in order, and undo
 * reverses them.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;

import java.util.ArrayList;
import java.util.List;

/** Moves an asset to another place in its lane's order; merged moves undo in reverse order. */
public class MoveIndexAction extends Action {
    private final HVELane lane;
    private final List<int[]> moves = new ArrayList<>();

    public MoveIndexAction(HVELane lane, int from, int to) {
        super(ActionType.MOVE_ASSET_INDEX, lane.getEditorReference());
        this.lane = lane;
        moves.add(new int[] {from, to});
    }

    @Override
    public boolean apply() {
        boolean done = true;
        for (int[] move : moves) {
            // &= still runs every later move after one fails, and the result is false if any move
            // failed.
            done &= lane.moveAssetIndexImpl(move[0], move[1]);
        }
        return done;
    }

    @Override
    public boolean redo() {
        // redo replays the whole merged list exactly as apply does.
        return apply();
    }

    @Override
    public boolean undo() {
        boolean done = true;
        // Each pair is undone by swapping from and to, newest first, so every move is reversed
        // against the order its own move produced.
        for (int i = moves.size() - 1; i >= 0; i--) {
            done &= lane.moveAssetIndexImpl(moves.get(i)[1], moves.get(i)[0]);
        }
        return done;
    }

    @Override
    public boolean tryMerge(Action action) {
        if (action instanceof MoveIndexAction && ((MoveIndexAction) action).lane == lane) {
            moves.addAll(((MoveIndexAction) action).moves);
            return true;
        }
        return false;
    }
}
