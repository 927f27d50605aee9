/*
 * Drives the video editor's UI under Robolectric from the text menu into the template panel, taps
 * a template, and then checks the editor's timeline rather than the views. The steps must run in
 * order: the menu changes happen only when the main looper is idled, the template list fills
 * later, and the inserted text reaches sticker lane 0 only after the await. Undo then runs through
 * the editor's history manager and is checked at once.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.texttemplate;

import static com.huawei.hms.videoeditor.ui.mediaeditor.EditorTests.await;
import static com.huawei.hms.videoeditor.ui.mediaeditor.EditorTests.openMenuItem;
import static com.huawei.hms.videoeditor.ui.mediaeditor.EditorTests.stickerLaneAssets;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.history.HistoryCallback;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout;

import materialsserver.MaterialsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The text group's template panel puts a downloaded template's text on the timeline; undo takes it off. */
@RunWith(RobolectricTestRunner.class)
public class TextTemplatePanelTest {
    @After
    public void tearDown() {
        // @After runs even when the test fails, so MaterialsServer is stopped after every test.
        MaterialsServer.stop();
    }

    @Test
    public void templateInsertsItsTextThatUndoRemoves() throws InterruptedException {
        VideoClipsActivity activity = Robolectric.buildActivity(VideoClipsActivity.class).setup().get();
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        EditMenuContentLayout menu = activity.findViewById(R.id.edit_menu_content);
        openMenuItem(menu, "edit_menu_text");
        openMenuItem(menu, "edit_menu_template");
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1, the second cell, is the one tapped, so the wait holds until the pager list has
        // at least two children.
        await(() -> activity.findViewById(R.id.pager_recycler_view) != null
            && ((RecyclerView) activity.findViewById(R.id.pager_recycler_view)).getChildCount() > 1);
        ((RecyclerView) activity.findViewById(R.id.pager_recycler_view)).getChildAt(1).performClick();
        // The insertion is not done when the click returns, so this polls until the lane holds
        // exactly one asset.
        await(() -> stickerLaneAssets(editor) == 1);
        HVEWordAsset text = (HVEWordAsset) editor.getTimeLine().getStickerLane(0).getAssetByIndex(0);
        assertEquals(HVEWordAsset.HVEWordAssetType.NORMAL_TEMPLATE, text.getWordAssetType());
        assertEquals("Titles 2", text.getText());
        // The length is end time minus start time, and the template's text must span 3000.
        assertEquals(3000, text.getEndTime() - text.getStartTime());
        editor.getHistoryManager().undo(new HistoryCallback() {
            @Override
            public void onFailed() {
                // Turns a failed undo into a test failure instead of letting it pass silently.
                throw new AssertionError("undo failed");
            }

            @Override
            public void success(int actionId, String actionName) {
            }
        });
        // There is no await here, so the asset must already be gone by the time undo returns.
        assertEquals(0, stickerLaneAssets(editor));
    }
}
