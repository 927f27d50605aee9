/*
 * Helpers shared by the editor panel tests: a wait that pumps the main looper, a click on a named
 * edit-menu item, and a count of assets across all sticker lanes.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout;

import java.util.function.BooleanSupplier;

/** What the editor's panel tests share. */
public final class EditorTests {
    private EditorTests() {
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) {
        // The deadline is checked before each turn. A turn runs queued main-looper work, then
        // sleeps 20 ms so background threads such as downloads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the shown menu item called name. */
    public static void openMenuItem(EditMenuContentLayout menu, String name) {
        // Only shown items are searched, and the click goes through tab 0; with no match nothing
        // happens, so the caller's later check is what fails.
        for (int i = 0; i < menu.getShownItems().size(); i++) {
            if (menu.getShownItems().get(i).getName().equals(name)) {
                EditMenuContentLayout.handleTabItemClick(menu, 0, i);
                return;
            }
        }
    }

    /** How many assets (stickers and texts) the sticker lanes hold. */
    public static int stickerLaneAssets(HuaweiVideoEditor editor) {
        int count = 0;
        for (HVEStickerLane lane : editor.getTimeLine().getAllStickerLane()) {
            count += lane.getAssets().size();
        }
        return count;
    }
}
