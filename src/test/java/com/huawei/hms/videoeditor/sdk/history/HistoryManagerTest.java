/*
 * Exercises the editor's undo and redo history. Every action kind must round-trip, and undo must
 * remove the very asset an add placed. The undo stack has a size cap, a new action clears redo,
 * and cache, discard and combine modes fold or drop recorded actions. Each test starts from a
 * fresh editor whose main video lane already holds one 4000 ms clip, added through an action and
 * so on the undo stack. The callback counts failed undo and redo calls, and the tests compare that
 * count against expected totals.
 */
package com.huawei.hms.videoeditor.sdk.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVERational;
import com.huawei.hms.videoeditor.sdk.core.AddStickerAction;
import com.huawei.hms.videoeditor.sdk.core.AddVisibleAssetAction;
import com.huawei.hms.videoeditor.sdk.core.BlendModeAction;
import com.huawei.hms.videoeditor.sdk.core.EffectChangeAction;
import com.huawei.hms.videoeditor.sdk.core.FadeAudioAction;
import com.huawei.hms.videoeditor.sdk.core.MirrorAction;
import com.huawei.hms.videoeditor.sdk.core.MoveAssetAction;
import com.huawei.hms.videoeditor.sdk.core.RemoveTransitionAction;
import com.huawei.hms.videoeditor.sdk.core.ReplaceAssetPathAction;
import com.huawei.hms.videoeditor.sdk.core.SetRationalAction;
import com.huawei.hms.videoeditor.sdk.core.VideoLaneAction;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane;
import com.huawei.hms.videoeditor.sdk.lane.HVEEffectLane;
import com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {
    private HuaweiVideoEditor editor;
    private HistoryManager history;
    private HVETimeLine timeLine;
    private HVEVideoLane main;
    private int failures;
    private int successes;

    /**
     * Shared by every undo and redo call; a refused undo or redo, or one on an empty stack, shows
     * up as onFailed.
     */
    private final HistoryCallback callback = new HistoryCallback() {
        @Override
        public void onFailed() {
            failures++;
        }

        @Override
        public void success(int actionId, String actionName) {
            successes++;
        }
    };

    @Before
    public void setUp() {
        editor = HuaweiVideoEditor.create(RuntimeEnvironment.getApplication());
        history = editor.getHistoryManager();
        timeLine = editor.getTimeLine();
        main = timeLine.appendVideoLane();
        // Executing the action records it, so this add sits at the bottom of every test's undo
        // stack.
        new AddVisibleAssetAction(main, video("a.mp4", 4000), 0).execute();
    }

    private HVEVideoAsset video(String path, long length) {
        return new HVEVideoAsset(timeLine.getWeakEditor(), path, length);
    }

    /** Executes the action, then checks the state after undo and after redo. */
    private void roundTrip(Action action, BooleanSupplier applied) {
        // Each undo and redo must hit the action just executed, so nothing else may be recorded
        // between them.
        assertTrue(action.execute());
        assertTrue(applied.getAsBoolean());
        history.undo(callback);
        assertFalse(applied.getAsBoolean());
        history.redo(callback);
        assertTrue(applied.getAsBoolean());
    }

    @Test
    public void eachActionKindUndoesAndRedoes() {
        HVEVisibleAsset first = (HVEVisibleAsset) main.getAssetByIndex(0);
        // b.mp4 starts at 4000, right after the 4000 ms setup clip, giving two assets.
        roundTrip(new AddVisibleAssetAction(main, video("b.mp4", 2000), 4000), () -> main.getAssets().size() == 2);
        roundTrip(new MirrorAction(first, true), first::getMirrorState);
        roundTrip(new BlendModeAction(first, 3), () -> first.getBlendMode() == 3);
        HVERational rational = new HVERational(9, 16);
        // Compared by identity, so the editor must keep the very rational object passed in.
        roundTrip(new SetRationalAction(editor, rational), () -> editor.getRational() == rational);
        roundTrip(new VideoLaneAction(main, false), () -> !main.isEnabled());
        // Replaces the first clip's file; the check reads the new path and a trim-in of 100.
        roundTrip(new ReplaceAssetPathAction(main, "c.mp4", 0, true, 100, 200),
                () -> "c.mp4".equals(main.getAssetByIndex(0).getPath()) && main.getAssetByIndex(0).getTrimIn() == 100);
        HVEVideoLane pip = timeLine.appendVideoLane();
        // Moves the b.mp4 clip at main index 1 onto the second video lane at 500 ms.
        roundTrip(new MoveAssetAction(timeLine, main, 1, pip, 500),
                () -> pip.getAssets().size() == 1 && pip.getAssetByIndex(0).getStartTime() == 500);

        HVEStickerLane stickers = timeLine.appendStickerLane();
        HVEVisibleAsset sticker = new HVEVisibleAsset(timeLine.getWeakEditor(), "s.png", 3000, HVEAsset.HVEAssetType.STICKER);
        roundTrip(new AddStickerAction(ActionType.ADD_STICKER, stickers, sticker, 1000, 3000),
                () -> stickers.getAssets().size() == 1 && stickers.getAssetByIndex(0).getEndTime() == 3000);

        HVEAudioLane audio = timeLine.appendAudioLane();
        // Inserted straight onto the lane rather than through an action; the fade action then
        // targets index 0.
        audio.insertAsset(new HVEAudioAsset(timeLine.getWeakEditor(), "m.aac", 5000));
        HVEAudioAsset music = (HVEAudioAsset) audio.getAssetByIndex(0);
        roundTrip(new FadeAudioAction(audio, 0, 500, 800), () -> music.getFadeInTimeMs() == 500 && music.getFadeOutTimeMs() == 800);

        HVEEffectLane effects = timeLine.appendEffectLane();
        effects.insertEffect(new HVEEffect(new HVEEffect.Options("old", "1", "p"), HVEEffect.HVEEffectType.FILTER), 0, 1000);
        HVEEffect replacement = new HVEEffect(new HVEEffect.Options("new", "2", "q"), HVEEffect.HVEEffectType.FILTER);
        roundTrip(new EffectChangeAction(effects, 0, replacement, 0, 1000),
                () -> "new".equals(effects.getEffect(0).getOptions().getEffectName()));
        assertEquals(0, failures);

        // a removed transition comes back on undo, and that undo reports success
        main.bindTransitionEffectImpl(new HVEEffect.Options("fade", "3", "t"), 7, 600);
        assertTrue(new RemoveTransitionAction(main, 0).execute());
        assertTrue(main.getTransitionEffects().isEmpty());
        history.undo(callback);
        assertEquals(7, main.getTransitionEffects().get(0).getIntVal("from"));
        assertEquals(600, main.getTransitionEffects().get(0).getDuration());
        assertEquals(0, failures);
    }

    @Test
    public void redoneAddIsTheOneUndoneAndAddsClaimNoMerge() {
        HVEStickerLane stickers = timeLine.appendStickerLane();
        Action add = new AddStickerAction(ActionType.ADD_STICKER, stickers, sticker("s.png"), 1000, 3000);
        add.execute();
        history.undo(callback);
        history.redo(callback);
        // Undo and redo leave the add on top. The earlier sticker is inserted directly, so it is
        // not recorded and takes index 0, in front of the added one.
        HVEVisibleAsset earlier = sticker("t.png");
        earlier.setTimeRange(0, 500);
        stickers.insertAsset(earlier);
        // An undo by position would remove earlier at index 0; the asserts show it removed the
        // added sticker instead.
        history.undo(callback);
        assertEquals(1, stickers.getAssets().size());
        assertSame(earlier, stickers.getAssetByIndex(0));

        // Add actions refuse to merge, so both kinds stay unmerged after mergeWith.
        add.mergeWith(new AddStickerAction(ActionType.ADD_STICKER, stickers, sticker("u.png"), 0, 1000));
        assertFalse(add.getMerged());
        Action addClip = new AddVisibleAssetAction(main, video("b.mp4", 1000), 4000);
        addClip.mergeWith(new AddVisibleAssetAction(main, video("c.mp4", 1000), 5000));
        assertFalse(addClip.getMerged());

        // the replacement effect keeps the given span (start 1000, end 3000)
        HVEEffectLane effects = timeLine.appendEffectLane();
        effects.insertEffect(new HVEEffect(new HVEEffect.Options("old", "1", "p"), HVEEffect.HVEEffectType.FILTER), 1000, 2000);
        assertTrue(new EffectChangeAction(effects, 0,
                new HVEEffect(new HVEEffect.Options("new", "2", "q"), HVEEffect.HVEEffectType.FILTER), 1000, 3000).execute());
        assertEquals(3000, effects.getEffect(0).getEndTime());
    }

    private HVEVisibleAsset sticker(String path) {
        return new HVEVisibleAsset(timeLine.getWeakEditor(), path, 2000, HVEAsset.HVEAssetType.STICKER);
    }

    @Test
    public void stacksAreCappedAndNewActionsClearRedo() {
        HVEVisibleAsset asset = (HVEVisibleAsset) main.getAssetByIndex(0);
        // The setup add plus 31 mirrors make 32 recorded actions, yet the list holds 30.
        for (int i = 0; i < 31; i++) {
            new MirrorAction(asset, i % 2 == 0).execute();
        }
        assertEquals(30, history.getUndoListSize());
        history.undo(callback);
        history.undo(callback);
        assertEquals(2, history.getRedoListSize());
        // A new action after undos empties the redo list, so the redo below has nothing to do and
        // fails.
        new BlendModeAction(asset, 1).execute();
        assertEquals(0, history.getRedoListSize());
        history.redo(callback);
        assertEquals(1, failures);
    }

    @Test
    public void undoKeepsTheLastAssetOfTheMainLane() {
        // The undo of the setup add fails and the clip stays, yet the action still moves to the
        // redo list.
        history.undo(callback);
        assertEquals(1, main.getAssets().size());
        assertEquals(1, failures);
        assertEquals(1, history.getRedoListSize());
        history.clearHistory();
        // An undo on an emptied history also fails.
        history.undo(callback);
        assertEquals(2, failures);
    }

    @Test
    public void cacheModeMergesByKindAndDiscardModeDropsAll() {
        HVEVisibleAsset asset = (HVEVisibleAsset) main.getAssetByIndex(0);
        history.clearHistory();
        history.enterCacheMode();
        // While caching, nothing reaches the undo list.
        new BlendModeAction(asset, 1).execute();
        new MirrorAction(asset, true).execute();
        new BlendModeAction(asset, 2).execute();
        assertEquals(0, history.getUndoListSize());
        // The two blend changes fold into one entry and the mirror keeps its own; the undos below
        // show the mirror is on top.
        history.combineCacheAll();
        assertEquals(2, history.getUndoListSize());
        history.undo(callback);
        assertFalse(asset.getMirrorState());
        history.undo(callback);
        // One undo takes the blend mode from 2 straight back to 0, and one redo takes it straight
        // to 2.
        assertEquals(0, asset.getBlendMode());
        history.redo(callback);
        assertEquals(2, asset.getBlendMode());

        history.enterCacheMode();
        new BlendModeAction(asset, 5).execute();
        // Only the redone blend entry is left; the cached 5 is not recorded.
        history.discardCacheAll();
        assertEquals(1, history.getUndoListSize());
        history.enableDiscardMode();
        // Discard mode still applies the change, as the 6 shows, but records nothing.
        new BlendModeAction(asset, 6).execute();
        assertEquals(1, history.getUndoListSize());
        assertEquals(6, asset.getBlendMode());
        history.disableDiscardMode();
    }

    @Test
    public void combineActionFoldsTheTopIntoItsUnmergedRun() {
        HVEVisibleAsset asset = (HVEVisibleAsset) main.getAssetByIndex(0);
        history.clearHistory();
        new MirrorAction(asset, true).execute();
        Action first = new BlendModeAction(asset, 1);
        first.execute();
        new BlendModeAction(asset, 2).execute();
        new BlendModeAction(asset, 3).execute();
        // The top three blend actions fold into the first of them, leaving the mirror and the
        // merged blend.
        history.combineAction();
        assertEquals(2, history.getUndoListSize());
        assertSame(first, history.getLastUndoActionWithoutPop());
        assertTrue(first.getMerged());
        history.undo(callback);
        // Undoing the merged entry goes back to before the first blend, and redo goes to the last
        // value.
        assertEquals(0, asset.getBlendMode());
        history.redo(callback);
        assertEquals(3, asset.getBlendMode());

        // a merged top stops the next one of its kind from folding into it
        new BlendModeAction(asset, 4).execute();
        // The run here is only the new top, yet it still ends up marked merged.
        history.combineAction();
        assertEquals(3, history.getUndoListSize());
        assertTrue(history.getLastUndoActionWithoutPop().getMerged());
    }
}
