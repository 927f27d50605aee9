/*
 * Drives the mask, transition and animation panels of VideoClipsActivity's edit menu against
 * MaterialsServer. Each test opens the editor on two picked 5000 ms clips with the first selected,
 * opens a panel, and waits for its material list to fill. It then taps items and checks the
 * effects the SDK holds on the clip or lane afterwards, including download failures forced by a
 * bad checksum and undo/redo of transitions. Taps need the list laid out first, and waits pump the
 * main looper so downloads and fragment changes land before the assertions.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor;

import static com.huawei.hms.videoeditor.ui.mediaeditor.EditorTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.common.view.AnimationBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.AnimationPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.MaskEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransitionPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuBean;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.TransitionSeekBar;

import materialsserver.MaterialsServer;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The material panels of the edit menu over the materials stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaterialPanelsTest {
    /**
     * Both fields are set by openPanel and read by the tests and helpers that run after it.
     */
    private VideoClipsActivity activity;
    private HVEAsset clip;

    @After
    public void tearDown() {
        MaterialsServer.stop();
    }

    /** The editor with two clips, the first selected, and the panel of edit menu item menuId (105 mask, 106 transition) open. */
    private RecyclerView openPanel(int menuId, int listId) {
        ArrayList<MediaData> picked = new ArrayList<>();
        for (String path : new String[] {"/sdcard/a.mp4", "/sdcard/b.mp4"}) {
            MediaData data = new MediaData();
            data.setPath(path);
            data.setDuration(5000);
            picked.add(data);
        }
        // The picked clips arrive as the "select_result" extra, the form the activity reads at
        // start.
        Intent intent = new Intent().putParcelableArrayListExtra("select_result", picked);
        activity = Robolectric.buildActivity(VideoClipsActivity.class, intent).setup().get();
        clip = EditorHolder.getInstance().getEditor().getTimeLine().getAllVideoLane().get(0).getAssets().get(0);
        // The selection goes through EditPanelController's LiveData, which the panel reads to know
        // which clip it edits.
        new ViewModelProvider(activity).get(EditPanelController.class).getSelectedAssetData().setValue(clip);
        activity.onMenuItemClick(new EditMenuBean(menuId, "", ""));
        // Idling commits the panel's fragment transaction; without it the list with listId would
        // not yet exist.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        assertNotNull(list);
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        // A RecyclerView creates view holders only after measure and layout, so without these
        // steps findViewHolderForAdapterPosition would return null.
        list.measure(2000, 200);
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private List<HVEEffect> masks() {
        return clip.getEffectsWithType(HVEEffect.HVEEffectType.MASK);
    }

    @Test
    public void maskPanelDownloadsAppliesAndRemovesMasks() {
        RecyclerView grid = openPanel(105, R.id.rv_mask);
        // Four entries appear once the material list has loaded from the server.
        await(() -> grid.getAdapter().getItemCount() == 4);
        tap(grid, 0);
        await(() -> masks().size() == 1);
        MaskEffectFragment panel = (MaskEffectFragment) activity.getSupportFragmentManager()
            .findFragmentById(R.id.panel_container);
        // The progress reaches 100 after the download, and the applied mask's id and path both
        // name the downloaded material.
        assertEquals(100, MaskEffectFragment.getMaskViewModel(panel).getDownloadProgressData().getValue().getProgress());
        assertEquals("1100000000000000211_1", masks().get(0).getOptions().getEffectId());
        assertTrue(masks().get(0).getOptions().getEffectPath().endsWith("1100000000000000211_1"));

        // The none entry removes the clip's mask.
        activity.findViewById(R.id.none_view).performClick();
        assertEquals(0, masks().size());

        ((MaterialsCutContent) MaskEffectFragment.getContentList(panel).get(1)).setChecksum("00");
        tap(grid, 1);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, MaskEffectFragment.getMaskAdapter(panel).getSelectPosition());
        assertEquals(0, masks().size());
    }

    @Test
    public void transitionSitsBetweenTheClipsAndUndoRemovesIt() {
        RecyclerView list = openPanel(106, R.id.rv_transition);
        // Five entries; the test expects progress 9 to set a 1000 ms transition.
        await(() -> list.getAdapter().getItemCount() == 5);
        HVEVideoLane lane = EditorHolder.getInstance().getEditor().getTimeLine().getAllVideoLane().get(0);
        TransitionSeekBar bar = activity.findViewById(R.id.seek_bar);
        bar.setProgress(9);
        tap(list, 2);
        await(() -> lane.getTransitionEffects().size() == 1);
        HVEEffect transition = lane.getTransitionEffects().get(0);
        assertEquals("1100000000000000221_2", transition.getOptions().getEffectId());
        // "from" 0 is the gap after the first clip, the only gap between the two clips.
        assertEquals(0, transition.getIntVal("from"));
        assertEquals(1000, transition.getDuration());
        TransitionPanelFragment panel = (TransitionPanelFragment) activity.getSupportFragmentManager()
            .findFragmentById(R.id.panel_container);
        assertEquals(100, TransitionPanelFragment.getTransitionViewModel(panel).getDownloadProgressData().getValue()
            .getProgress());

        press(R.string.undo);
        assertEquals(0, lane.getTransitionEffects().size());
    }

    private void press(int textId) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the button by its visible text anywhere in the window, clicks the first match, and
        // idles so the undo or redo is applied before the caller checks.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The transitions on the main lane, each as its effect id, gap and duration. */
    private static String transitions(HVEVideoLane lane) {
        StringBuilder text = new StringBuilder();
        for (HVEEffect effect : lane.getTransitionEffects()) {
            text.append(effect.getOptions().getEffectId()).append('@').append(effect.getIntVal("from"))
                .append('/').append(effect.getDuration()).append(' ');
        }
        return text.toString();
    }

    @Test
    public void eachTransitionChangeIsOneUndoStep() {
        RecyclerView list = openPanel(106, R.id.rv_transition);
        await(() -> list.getAdapter().getItemCount() == 5);
        HVEVideoLane lane = EditorHolder.getInstance().getEditor().getTimeLine().getAllVideoLane().get(0);
        TransitionSeekBar bar = activity.findViewById(R.id.seek_bar);
        // One state is recorded after each change. Undo must step back through them exactly and
        // redo forward again, showing that each change (apply-all and the tap on item 0 included)
        // was one step and that confirming added none.
        List<String> states = new ArrayList<>();
        states.add(transitions(lane));
        // Other transitions than the other test's, which finds its own not yet downloaded.
        tap(list, 3);
        await(() -> lane.getTransitionEffects().size() == 1);
        states.add(transitions(lane));
        tap(list, 4);
        // Replacing the transition keeps one on the lane, so the wait looks for the _4 id instead
        // of the count.
        await(() -> transitions(lane).contains("_4"));
        states.add(transitions(lane));
        // Progress 19 gives 2000 ms once the drag ends, as states.get(3) asserts; together with 9
        // giving 1000 ms, this fits (progress + 1) × 100 ms.
        bar.setProgress(19);
        bar.onStopTrackingTouch(bar);
        states.add(transitions(lane));
        // With two clips there is one gap, so apply-all is recorded as a state whatever it
        // changes.
        activity.findViewById(R.id.tv_apply_all).performClick();
        states.add(transitions(lane));
        tap(list, 0);
        states.add(transitions(lane));
        activity.findViewById(R.id.iv_certain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1100000000000000221_4@0/2000 ", states.get(3));

        // The last recorded state is the current one, so undo starts from the second-last.
        for (int i = states.size() - 2; i >= 0; i--) {
            press(R.string.undo);
            assertEquals(states.get(i), transitions(lane));
        }
        for (int i = 1; i < states.size(); i++) {
            press(R.string.redo);
            assertEquals(states.get(i), transitions(lane));
        }
    }

    private HVEEffect animation(String kind) {
        for (HVEEffect effect : clip.getEffectsWithType(HVEEffect.HVEEffectType.ANIMATION)) {
            // Entry and exit animations are told apart by their "animation_type" string; the
            // result is null when none of that kind is on the clip.
            if (kind.equals(effect.getStringVal("animation_type"))) {
                return effect;
            }
        }
        return null;
    }

    @Test
    public void inAndOutAnimationsPlayForTheBarsDuration() {
        RecyclerView list = openPanel(104, R.id.rv_animation);
        // The in-animation tab lists four entries, and the bar's 1000 ms becomes the duration of
        // the one the tap applies.
        await(() -> list.getAdapter().getItemCount() == 4);
        AnimationBar bar = activity.findViewById(R.id.animation_bar);
        bar.setDuration(1000);
        tap(list, 1);
        await(() -> animation("enter_animation") != null);
        assertEquals("1100000000000000231_1", animation("enter_animation").getOptions().getEffectId());
        assertEquals(1000, animation("enter_animation").getDuration());

        ((TabLayout) activity.findViewById(R.id.tab_animation)).getTabAt(1).select();
        await(() -> list.getAdapter().getItemCount() == 4);
        bar.setDuration(800);
        tap(list, 2);
        await(() -> animation("leave_animation") != null);
        assertEquals(800, animation("leave_animation").getDuration());
        // The out animation ends where the clip ends, and the in animation keeps its 1000 ms.
        assertEquals(clip.getEndTime(), animation("leave_animation").getEndTime());
        assertEquals(1000, animation("enter_animation").getDuration());
        // The end of a drag plays the tab's animation for the new duration
        bar.setDuration(1500);
        // The drag-end callback applies the bar's current duration to the current tab's animation,
        // here the out animation.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(1500, animation("leave_animation").getDuration());

        // An archive that fails its check: the out animation stays and the selection goes back
        AnimationPanelFragment panel = (AnimationPanelFragment) activity.getSupportFragmentManager()
            .findFragmentById(R.id.panel_container);
        // A bad checksum on item 3 should produce the failure toast, return the selection to 2 and
        // leave the earlier out animation in place.
        AnimationPanelFragment.getMaterialsList(panel).get(3).setChecksum("00");
        tap(list, 3);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(2, AnimationPanelFragment.getAdapter(panel).getSelectPosition());
        assertEquals("1100000000000000232_2", animation("leave_animation").getOptions().getEffectId());

        // A touch on the preview asks whether the panel may close
        Rect preview = new Rect();
        activity.findViewById(R.id.video_clips_play_container).getGlobalVisibleRect(preview);
        // A down event at the preview's centre makes the activity ask whether to close the panel;
        // the dialog's positive button confirms, and after idling the panel's list is gone.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, preview.centerX(), preview.centerY(), 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.rv_animation));
    }
}
