/*
 * Writes two draft folders straight into files/drafts, then checks the draft list the application
 * reads back from them: its order, fields and sizes. It then checks that deleting by id removes
 * only drafts that exist.
 */
package com.huawei.hms.videoeditor.ui.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DraftsTest {
    /**
     * Each draft is a folder under files/drafts named by its id, holding draft.json and a
     * cover.png of mediaBytes zero bytes, so the folder's size is mediaBytes plus the JSON's
     * length.
     */
    private static void draft(Context context, String id, String json, int mediaBytes) throws Exception {
        File dir = new File(context.getFilesDir(), "drafts/" + id);
        dir.mkdirs();
        Files.write(new File(dir, "draft.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "cover.png").toPath(), new byte[mediaBytes]);
    }

    @Test
    public void listsAndDeletesSavedDrafts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String older = "{\"draftName\":\"Trip\",\"draftCreateTime\":100,\"draftUpdateTime\":200,\"draftDuration\":5000}";
        String newer = "{\"draftName\":\"Party\",\"draftCreateTime\":150,\"draftUpdateTime\":300,\"draftDuration\":7000,"
            + "\"draftCoverPath\":\"/covers/p.png\"}";
        draft(context, "p1", older, 1000);
        draft(context, "p2", newer, 10);
        MediaApplication editor = MediaApplication.getInstance();

        List<DraftInfo> drafts = editor.getDraftList();
        assertEquals(2, drafts.size());
        // The latest update time comes first, so Party at 300 precedes Trip at 200. Its size is 10
        // plus the JSON's length, and the JSON is ASCII, so characters equal bytes.
        DraftInfo party = drafts.get(0);
        assertEquals(Arrays.asList("p2", "Party", 300L, 7000L, "/covers/p.png", 10L + newer.length()),
            Arrays.asList(party.getDraftId(), party.getDraftName(), party.getDraftUpdateTime(),
                party.getDraftDuration(), party.getDraftCoverPath(), party.getDraftSize()));
        assertEquals(1000L + older.length(), drafts.get(1).getDraftSize());

        // Only p1 exists, so the count is 1. The empty id does not remove the drafts folder
        // itself, since p2 is still listed afterwards.
        assertEquals(1, editor.deleteDrafts(Arrays.asList("", "p1", "missing")));
        drafts = editor.getDraftList();
        assertEquals(1, drafts.size());
        assertEquals("p2", drafts.get(0).getDraftId());
    }
}
