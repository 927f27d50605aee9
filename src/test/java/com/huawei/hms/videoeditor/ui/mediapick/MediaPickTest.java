/*
 * Runs the media picker against a fake media store under Robolectric and checks what the grid
 * shows, how selections are numbered, and what the picker hands on. MediaStoreProvider answers
 * every media store query. openPicker starts the activity with an action type and waits for the
 * grid to fill. cell, tap and badges read and drive single grid cells, and tap idles the main
 * looper after each click so the views show the result. The selection limit lives in
 * MediaPickManager's shared instance, so the limit set in one test is put back in tearDown.
 */
package com.huawei.hms.videoeditor.ui.mediapick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.QueryOnlyProvider;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.materials.MediaPickManager;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPreviewActivity;
import com.huawei.hms.videoeditor.ui.mediapick.adapter.MaterialItemAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaPickTest {
    /** The device's media store: four videos (1:01 to 4:04 long) and three pictures. */
    public static class MediaStoreProvider extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Video and picture queries are told apart only by "video" in the URI path; selection,
            // args and sortOrder are ignored, so rows come back in index order.
            boolean videos = uri.getPath().contains("video");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < (videos ? 4 : 3); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_id": row[c] = i + 1; break;
                        case "_data": row[c] = "/sdcard/DCIM/" + (videos ? "v" + i + ".mp4" : "p" + i + ".jpg"); break;
                        case "mime_type": row[c] = videos ? "video/mp4" : "image/jpeg"; break;
                        // Durations grow by 61000 ms a row: row 0 is 61000 (1:01) and row 3 is
                        // 244000, shown as 04:04.
                        case "duration": row[c] = (i + 1) * 61000; break;
                        case "width": row[c] = 1280; break;
                        case "height": row[c] = 720; break;
                        // Any other requested column gets 100 for row 0, falling by one per row.
                        default: row[c] = 100 - i;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Before
    public void setUp() {
        // Registering under MediaStore.AUTHORITY makes the picker's media store queries reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        // The first test lowers the shared limit to 3; this puts it back to 50 so later tests are
        // not capped.
        MediaPickManager.getInstance().setMaxSelectCount(50);
    }

    private static MediaPickActivity openPicker(int actionType) throws InterruptedException {
        MediaPickActivity activity = Robolectric.buildActivity(MediaPickActivity.class,
            new Intent().putExtra("action_type", actionType)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_media);
        // The videos load on the paging library's background thread.
        for (int i = 0; i < 200 && grid.getAdapter().getItemCount() < 4; i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static MaterialItemAdapter.ViewHolder cell(MediaPickActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.rv_media);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out; the
        // tests only ask for the first few cells.
        return (MaterialItemAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static String badges(MediaPickActivity activity, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // An unselected cell's badge is empty, so it prints as [].
            text.append('[').append(cell(activity, i).aIndexTv.getText()).append(']');
        }
        return text.toString();
    }

    @Test
    public void picksInOrderWithinTheLimitPreviewsAndOpensTheEditor() throws Exception {
        MediaPickManager.getInstance().setMaxSelectCount(3);
        MediaPickActivity activity = openPicker(0);
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_media)).getAdapter().getItemCount());
        assertEquals("04:04", cell(activity, 3).mDurationTv.getText().toString());
        assertEquals(View.VISIBLE, cell(activity, 3).mDurationTv.getVisibility());

        tap(cell(activity, 2).itemView);
        tap(cell(activity, 0).itemView);
        tap(cell(activity, 1).aIndexTv);
        // Tapped in the order 2, 0, 1, the cells get badges by pick order: cell 2 is 1, cell 0 is
        // 2, cell 1 is 3. The tap on cell 1 hits its badge, which selects as well.
        assertEquals("[2][3][1][]", badges(activity, 4));
        // A fourth pick over the limit of 3 shows a toast and changes no badge.
        tap(cell(activity, 3).itemView);
        assertEquals("You can select up to 3 images or videos", ShadowToast.getTextOfLatestToast());
        assertEquals("[2][3][1][]", badges(activity, 4));
        tap(cell(activity, 0).itemView);
        // Deselecting cell 0 (badge 2) moves the later pick on cell 1 down from 3 to 2.
        assertEquals("[][2][1][]", badges(activity, 4));

        tap(activity.findViewById(R.id.tv_picture));
        // Pictures have no duration, so the label is hidden.
        assertEquals(View.GONE, cell(activity, 0).mDurationTv.getVisibility());
        tap(cell(activity, 1).itemView);
        // Numbering runs across both tabs: the two videos hold 1 and 2, so the picture gets 3.
        assertEquals("[][3][]", badges(activity, 3));
        // Tapping the enlarge area opens the preview for picture 2 instead of selecting it, as the
        // later count of three shows.
        tap(cell(activity, 2).fullImageFilter);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), preview.getComponent().getClassName());
        MediaData shown = preview.getParcelableExtra("mediainfo");
        assertEquals("/sdcard/DCIM/p2.jpg", shown.getPath());
        MediaPreviewActivity previewActivity = Robolectric.buildActivity(MediaPreviewActivity.class, preview).setup().get();
        // The preview hides its video view for an image.
        assertEquals(View.GONE, previewActivity.findViewById(R.id.video_preview).getVisibility());

        TextView importView = activity.findViewById(R.id.tv_import);
        assertEquals("Import (3)", importView.getText().toString());
        tap(importView);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoClipsActivity.class.getName(), editor.getComponent().getClassName());
        List<String> paths = new ArrayList<>();
        for (MediaData data : editor.<MediaData>getParcelableArrayListExtra("select_result")) {
            paths.add(data.getPath());
        }
        // The editor gets the paths in pick order, not grid order.
        assertEquals("[/sdcard/DCIM/v2.mp4, /sdcard/DCIM/v1.mp4, /sdcard/DCIM/p1.jpg]", paths.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleSelectModeReturnsTheTappedItem() throws Exception {
        // Action type 1003 is single-select: badges are hidden and one tap ends the picker.
        MediaPickActivity activity = openPicker(1003);
        assertEquals(View.GONE, cell(activity, 1).aIndexTv.getVisibility());
        tap(cell(activity, 1).itemView);
        // The result code is 200, and select_result holds one MediaData, not a list.
        assertEquals(200, shadowOf(activity).getResultCode());
        MediaData result = shadowOf(activity).getResultIntent().getParcelableExtra("select_result");
        assertEquals("/sdcard/DCIM/v1.mp4", result.getPath());
        assertTrue(activity.isFinishing());
    }
}
