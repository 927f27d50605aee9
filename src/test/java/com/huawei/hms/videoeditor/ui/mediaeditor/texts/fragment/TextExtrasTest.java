/*
 * Robolectric tests for the text group's other panels, all working on one added text. setUp adds
 * "Hello" through the text panel and keeps the resulting word asset from sticker lane 0. Each test
 * then opens another panel item, taps a cell through tap, and waits for the asset to change once
 * the material from MaterialsServer has downloaded. animate selects an animation tab, sets the
 * duration bar and taps an entry; the animation test uses it for enter, leave and loop. The last
 * test watches HiAnalytics reports instead of the asset.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import static com.huawei.hms.videoeditor.ui.mediaeditor.EditorTests.await;
import static com.huawei.hms.videoeditor.ui.mediaeditor.EditorTests.openMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hianalytics.HiAnalytics;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.TextAnimation;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.view.AnimationBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout;

import materialsserver.MaterialsServer;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** With a text "Hello" added by the text panel, the text group's other panels dress it. */
@RunWith(RobolectricTestRunner.class)
public class TextExtrasTest {
    private VideoClipsActivity activity;
    private EditMenuContentLayout menu;
    private HVEWordAsset asset;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(VideoClipsActivity.class).setup().get();
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        menu = activity.findViewById(R.id.edit_menu_content);
        // The text item followed by its add-text item opens the input panel; idling lets that
        // panel inflate before et_text is looked up.
        openMenuItem(menu, "edit_menu_text");
        openMenuItem(menu, "edit_menu_add_text");
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_text)).setText("Hello");
        activity.findViewById(R.id.tv_confirm).performClick();
        // The confirmed text is the first asset on sticker lane 0; the cast throws if anything
        // else is there.
        asset = (HVEWordAsset) editor.getTimeLine().getStickerLane(0).getAssetByIndex(0);
    }

    @After
    public void tearDown() {
        MaterialsServer.stop();
    }

    /** Taps the grid's item at index once the grid shows it. */
    private void tap(int gridId, int index) throws InterruptedException {
        // Idling first lets a freshly opened panel attach its grid before the grid is looked up by
        // id.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(gridId);
        // Cells appear only after the material list loads, so this waits until the cell at index
        // exists.
        await(() -> grid.getChildCount() > index);
        grid.getChildAt(index).performClick();
    }

    @Test
    public void wordArtPresetAppliesAfterDownload() throws InterruptedException {
        openMenuItem(menu, "edit_menu_word_art");
        tap(R.id.rv_flower, 1);
        // The preset is applied only after its download, so only await can see the flower path
        // change.
        await(() -> asset.getFlowerPath().contains("1100000000000000311_2"));
    }

    @Test
    public void bubbleAppliesAfterDownloadAndClearRemovesIt() throws InterruptedException {
        openMenuItem(menu, "edit_menu_bubbles");
        tap(R.id.rv_bubbles, 1);
        await(() -> asset.getBubblePath().contains("1100000000000000321_2"));
        shadowOf(Looper.getMainLooper()).idle(); // the picked cell shows selected only
        // Cell 1 is the tapped one; its hidden normal view marks it as the selected cell.
        View cell = ((RecyclerView) activity.findViewById(R.id.rv_bubbles)).getChildAt(1);
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.item_normal_view).getVisibility());
        // The clear button empties the bubble path at once, with no wait needed.
        activity.findViewById(R.id.tv_bubble_clear).performClick();
        assertEquals("", asset.getBubblePath());
    }

    /** On tab (enter, leave, loop) the animation at index plays for duration ms. */
    private void animate(int tab, int index, long duration) throws InterruptedException {
        ((TabLayout) activity.findViewById(R.id.tab_animation)).getTabAt(tab).select();
        RecyclerView list = activity.findViewById(R.id.rv_animation);
        // Waits for the tab's four entries to load before setting the duration and tapping.
        await(() -> list.getAdapter().getItemCount() == 4);
        ((AnimationBar) activity.findViewById(R.id.animation_bar)).setDuration(duration);
        // The duration is set on the bar before the tap, so the picked animation takes it: 1000
        // ms, 700 ms and 600 ms in the test below.
        tap(R.id.rv_animation, index);
    }

    @Test
    public void enterLeaveAndLoopAnimationsApplyWithTheirDurations() throws InterruptedException {
        openMenuItem(menu, "edit_menu_text_animation");
        shadowOf(Looper.getMainLooper()).idle();
        animate(0, 1, 1000);
        // Enter and leave are set one after the other, and both stay on the asset with their own
        // durations.
        await(() -> asset.getAnimation(TextAnimation.Type.ENTER) != null);
        animate(1, 2, 700);
        await(() -> asset.getAnimation(TextAnimation.Type.LEAVE) != null);
        assertEquals(1000, asset.getAnimation(TextAnimation.Type.ENTER).getDuration());
        assertEquals(700, asset.getAnimation(TextAnimation.Type.LEAVE).getDuration());
        // The leave tab's entry at index 2 is the material ending in this id.
        assertTrue(asset.getAnimation(TextAnimation.Type.LEAVE).getMaterialInfo().localPath.endsWith("1100000000000000242_2"));

        animate(2, 1, 600);
        await(() -> asset.getAnimation(TextAnimation.Type.LOOP) != null);
        // A loop animation's length is read from getLoopDuration, not getDuration.
        assertEquals(600, asset.getAnimation(TextAnimation.Type.LOOP).getLoopDuration());
        // Applying a loop animation clears the enter and leave animations from the asset.
        assertNull(asset.getAnimation(TextAnimation.Type.ENTER));
        assertNull(asset.getAnimation(TextAnimation.Type.LEAVE));
    }

    /** The stand-in serves no covers: each bubble's cover fails and is reported as event 10007, result 1. */
    @Test
    public void bubbleCoverThatFailsToLoadIsReported() throws InterruptedException {
        // Counts the report batches already received, so only batches sent after the panel opens
        // are searched.
        int before = HiAnalytics.getReceived().size();
        openMenuItem(menu, "edit_menu_bubbles");
        // Each batch holds event strings; this matches any event with event id 10007 and result 1.
        await(() -> HiAnalytics.getReceived().stream().skip(before).flatMap(b -> b.events.stream())
            .anyMatch(e -> e.contains("\"eventId\":\"10007\"") && e.contains("\"result\":\"1\"")));
    }
}
