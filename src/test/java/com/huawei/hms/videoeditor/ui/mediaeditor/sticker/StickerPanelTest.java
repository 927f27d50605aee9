/*
 * Robolectric test of the sticker panel. It opens VideoClipsActivity, opens the edit menu's
 * sticker item and waits until the grid has loaded all 25 stickers from MaterialsServer. It then
 * taps one sticker and waits for it to land on sticker lane 0, checking the asset's type, material
 * path and 3000 ms length. Finally it undoes through the editor's history manager and checks that
 * the lane is empty again.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.sticker;

import static com.huawei.hms.videoeditor.ui.mediaeditor.EditorTests.await;
import static com.huawei.hms.videoeditor.ui.mediaeditor.EditorTests.openMenuItem;
import static com.huawei.hms.videoeditor.ui.mediaeditor.EditorTests.stickerLaneAssets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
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


/** The edit menu's sticker panel adds a downloaded sticker; undo takes it away. */
@RunWith(RobolectricTestRunner.class)
public class StickerPanelTest {
    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so the server does not outlive the test.
        MaterialsServer.stop();
    }

    @Test
    public void addsStickerThatUndoRemoves() throws InterruptedException {
        VideoClipsActivity activity = Robolectric.buildActivity(VideoClipsActivity.class).setup().get();
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        EditMenuContentLayout menu = activity.findViewById(R.id.edit_menu_content);
        openMenuItem(menu, "edit_menu_sticker");
        // Runs the panel's posted UI work so the grid is attached before the waits below look at
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.pager_recycler_view);
        await(() -> grid.getChildCount() > 0);
        // The column's 25 stickers come in two pages of 20, the second asked once the first says there is more.
        await(() -> grid.getAdapter().getItemCount() == 25);
        // Child 1 is the second sticker cell; its download and insertion finish asynchronously,
        // hence the await on the lane count.
        grid.getChildAt(1).performClick();
        await(() -> stickerLaneAssets(editor) == 1);
        HVEAsset sticker = editor.getTimeLine().getStickerLane(0).getAssetByIndex(0);
        assertEquals(HVEAsset.HVEAssetType.STICKER, sticker.getType());
        // Once downloaded, the path carries the material id of the tapped sticker.
        assertTrue(sticker.getPath().contains("1100000000000000111_2"));
        // A sticker added from the panel spans 3000 ms on the timeline.
        assertEquals(3000, sticker.getEndTime() - sticker.getStartTime());
        // onFailed turns a failed undo into a test failure; success needs no check.
        editor.getHistoryManager().undo(new HistoryCallback() {
            @Override
            public void onFailed() {
                throw new AssertionError("undo failed");
            }

            @Override
            public void success(int actionId, String actionName) {
            }
        });
        // This is asserted straight after undo returns, so the removal must be complete within
        // that call.
        assertEquals(0, stickerLaneAssets(editor));
    }
}
