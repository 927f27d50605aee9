package com.huawei.hms.videoeditor.ui.mediaeditor.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.history.HistoryCallback;
import com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane;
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

import java.util.function.BooleanSupplier;

/** The edit menu's sticker panel adds a downloaded sticker; undo takes it away. */
@RunWith(RobolectricTestRunner.class)
public class StickerPanelTest {
    @After
    public void tearDown() {
        MaterialsServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int stickers(HuaweiVideoEditor editor) {
        int count = 0;
        for (HVEStickerLane lane : editor.getTimeLine().getAllStickerLane()) {
            count += lane.getAssets().size();
        }
        return count;
    }

    @Test
    public void addsStickerThatUndoRemoves() throws InterruptedException {
        VideoClipsActivity activity = Robolectric.buildActivity(VideoClipsActivity.class).setup().get();
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        EditMenuContentLayout menu = activity.findViewById(R.id.edit_menu_content);
        for (int i = 0; i < menu.getShownItems().size(); i++) {
            if (menu.getShownItems().get(i).getName().equals("edit_menu_sticker")) {
                EditMenuContentLayout.handleTabItemClick(menu, 0, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.pager_recycler_view);
        await(() -> grid.getChildCount() > 0);
        // The column's 25 stickers come in two pages of 20, the second asked once the first says there is more.
        await(() -> grid.getAdapter().getItemCount() == 25);
        grid.getChildAt(1).performClick();
        await(() -> stickers(editor) == 1);
        HVEAsset sticker = editor.getTimeLine().getStickerLane(0).getAssetByIndex(0);
        assertEquals(HVEAsset.HVEAssetType.STICKER, sticker.getType());
        assertTrue(sticker.getPath().contains("1100000000000000111_2"));
        assertEquals(3000, sticker.getEndTime() - sticker.getStartTime());
        editor.getHistoryManager().undo(new HistoryCallback() {
            @Override
            public void onFailed() {
                throw new AssertionError("undo failed");
            }

            @Override
            public void success(int actionId, String actionName) {
            }
        });
        assertEquals(0, stickers(editor));
    }
}
