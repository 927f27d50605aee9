/*
 * Drives the editor's main activity under Robolectric, started from an intent holding two picked
 * videos of 2000 and 3000 ms, and checks playback, frame saving, full screen, the clip menu, key
 * frames, undo and redo, and the draft saved on leaving. Each test builds the activity through
 * startWithTwoVideos, then idles the main looper so posted work runs before it asserts. Views are
 * reached either by their text through click or by their class through findOne and collect. The
 * editor's state is read from the instance EditorHolder holds. Timeline scroll offsets map to
 * playhead time at 60 px a second, so a scroll position also sets a time.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.keyframe.HVEKeyFrameAbility;
import com.huawei.hms.videoeditor.ui.MediaLauncherActivity;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.api.DraftInfo;
import com.huawei.hms.videoeditor.ui.api.MediaApplication;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.DefaultPlayControlView;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.VideoClipsPlayFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.FullScreenPlayControlView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MLTimelineView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The editor's main screen, started directly with two picked videos (tries begin behind the licence check). */
@RunWith(RobolectricTestRunner.class)
public class VideoClipsTest {
    /**
     * setup() takes the activity through create, start and resume, so callers get a running
     * activity. The draft test also uses this with the launcher's next started intent.
     */
    private static ActivityController<VideoClipsActivity> start(Intent intent) {
        return Robolectric.buildActivity(VideoClipsActivity.class, intent).setup();
    }

    /**
     * Registers a 64 by 36 frame at time 0 for each path with the metadata retriever shadow, so
     * thumbnails can be taken. Durations are 2000 and 3000 ms, which gives a 5000 ms timeline. The
     * list travels under the "select_result" extra.
     */
    private static ActivityController<VideoClipsActivity> startWithTwoVideos() {
        ArrayList<MediaData> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            String path = "/sdcard/DCIM/clip" + i + ".mp4";
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), 0,
                Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
            MediaData data = new MediaData();
            data.setPath(path);
            data.setDuration(2000 + 1000 * i);
            picked.add(data);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoClipsActivity.class);
        intent.putParcelableArrayListExtra("select_result", picked);
        return start(intent);
    }

    /**
     * Returns the editor held by the singleton holder, so it is only meaningful after an activity
     * has been set up.
     */
    private static HuaweiVideoEditor editor() {
        return EditorHolder.getInstance().getEditor();
    }

    /**
     * Runs every task already queued on the main looper without advancing the clock, so UI updates
     * posted by clicks and scrolls land before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view whose text is the string textId. */
    private static void click(VideoClipsActivity activity, int textId) {
        // Searches the whole window, panels and menus included, and clicks only the first match
        // that is shown, so hidden views with the same text are skipped.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                // A tv_name label with a View parent is clicked through that parent, so the row
                // around the label takes the tap rather than the bare text.
                View row = view.getParent() instanceof View && view.getId() == R.id.tv_name ? (View) view.getParent() : view;
                row.performClick();
                idle();
                return;
            }
        }
        // Reached when no match is shown; failing here keeps a missing or hidden view from passing
        // silently.
        throw new AssertionError("nothing shows " + activity.getString(textId));
    }

    private static MLTimelineView timeline(VideoClipsActivity activity) {
        return activity.getTimelineView();
    }

    @Test
    public void previewShowsTimesAndPlayPauseAndScrollingMoveThePlayhead() {
        VideoClipsActivity activity = startWithTwoVideos().get();
        idle();
        DefaultPlayControlView control = findOne(activity, DefaultPlayControlView.class);
        // The total reads 00:05 because the clips add up to 2000 + 3000 ms.
        assertEquals("00:00 / 00:05", control.getTimeText().toString());

        click(activity, R.string.play);
        assertTrue(editor().isPlaying());
        click(activity, R.string.play_pause);
        assertFalse(editor().isPlaying());

        // 60 dp a second at mdpi: scrolling the timeline 150 px puts 2.5 s under the playhead.
        activity.findViewById(R.id.main_scroll).scrollTo(150, 0);
        idle();
        assertEquals(2500, editor().getTimeLine().getCurrentTime());
        // Only whole seconds are shown, so 2500 ms reads as 00:02.
        assertEquals("00:02 / 00:05", control.getTimeText().toString());
    }

    @Test
    public void savingTheFrameWritesAPictureAndTellsSo() {
        VideoClipsActivity activity = startWithTwoVideos().get();
        idle();
        // The play button comes from the first DefaultPlayControlView found in the window.
        View play = DefaultPlayControlView.getPlayButton(findOne(activity, DefaultPlayControlView.class));
        // While saving (loading), play waits.
        VideoClipsPlayFragment.getMenuViewModel((VideoClipsPlayFragment) activity.getSupportFragmentManager()
            .findFragmentById(R.id.video_clips_play_container)).setLoading(true);
        idle();
        assertFalse(play.isEnabled());
        // After the save, the play button is enabled again, which shows that saving ended the
        // loading state set above.
        click(activity, R.string.save_frame);
        assertTrue(play.isEnabled());
        assertEquals(activity.getString(R.string.pic_save_sucess), ShadowToast.getTextOfLatestToast());
        // The picture is expected in a VideoEditor folder under the public Pictures directory, as
        // exactly one non-empty file.
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
            android.os.Environment.DIRECTORY_PICTURES), "VideoEditor");
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].length() > 0);
    }

    @Test
    public void fullScreenHidesTheEditingAreaMutesAndSeeks() {
        VideoClipsActivity activity = startWithTwoVideos().get();
        idle();
        // Full screen sets the edit area to GONE, so it takes no space, and shows the full-screen
        // control.
        click(activity, R.string.full_screen);
        FullScreenPlayControlView fullScreen = findOne(activity, FullScreenPlayControlView.class);
        assertEquals(View.GONE, activity.findViewById(R.id.edit_area).getVisibility());
        assertTrue(fullScreen.isShown());

        click(activity, R.string.mute);
        assertTrue(editor().getGlobalMuteState());
        SeekBar seekBar = fullScreen.getSeekBar();
        // The listener is called directly with fromUser true. Progress 4000 becomes a seek to 4000
        // ms, shown as 00:04.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        idle();
        assertEquals(4000, editor().getTimeLine().getCurrentTime());
        assertEquals("00:04", FullScreenPlayControlView.getTimeView(fullScreen).getText().toString());
        // The timeline follows: 4 s at 60 px a second under the playhead.
        assertEquals(240, activity.findViewById(R.id.main_scroll).getScrollX());

        // Edit brings the edit area back and hides the full-screen control again.
        click(activity, R.string.edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_area).getVisibility());
        assertFalse(fullScreen.isShown());
    }

    @Test
    public void timelineShowsBothClipsAndSelectingOneOpensItsMenu() {
        VideoClipsActivity activity = startWithTwoVideos().get();
        idle();
        MLTimelineView timeline = timeline(activity);
        // There is one track view per picked clip, and each has a thumbnail from the frames
        // registered at start.
        assertEquals(2, timeline.getTrackCount());
        assertNotNull(timeline.getTrack(0).getThumbnail());
        assertNotNull(timeline.getTrack(1).getThumbnail());

        // Selecting the second clip moves the playhead to its start: 2000 ms, right after the 2000
        // ms first clip.
        timeline.getTrack(1).performClick();
        idle();
        assertEquals(2000, editor().getTimeLine().getCurrentTime());
        EditMenuContentLayout menu = activity.findViewById(R.id.edit_menu_content);
        // The clip menu shows 13 items. The last assertion expects the 7-item main menu once back
        // leaves it.
        assertEquals(13, menu.getShownItems().size());
        // The clip animation item opens its panel; back closes it, back again leaves the clip menu.
        click(activity, R.string.edit_menu_animation);
        assertNotNull(activity.findViewById(R.id.rv_animation));
        // While the animation panel is open, the clip menu is GONE.
        assertEquals(View.GONE, menu.getVisibility());
        activity.onBackPressed();
        idle();
        assertNull(activity.findViewById(R.id.rv_animation));
        assertEquals(View.VISIBLE, menu.getVisibility());
        click(activity, R.string.back);
        assertEquals(7, menu.getShownItems().size());
    }

    @Test
    public void keyFrameButtonShowsInsideTheSelectedClipAndAddsOrRemovesItsKeyFrame() {
        VideoClipsActivity activity = startWithTwoVideos().get();
        idle();
        timeline(activity).getTrack(1).performClick();
        idle();
        ArrayList<View> found = new ArrayList<>();
        // The search runs before any scroll, and findViewsWithText also finds hidden views, so the
        // button is found even while not shown. get(0) throws if none exists.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.key_frame),
            View.FIND_VIEWS_WITH_TEXT);
        View button = found.get(0);
        // The second asset of the main video lane is the 3000 ms clip, read through
        // HVEKeyFrameAbility for its key frames.
        HVEKeyFrameAbility clip = (HVEKeyFrameAbility) editor().getTimeLine().getVideoLane(0).getAssets().get(1);
        // The second clip runs from 2 s to 5 s: at 3 s (180 px) the button shows.
        activity.findViewById(R.id.main_scroll).scrollTo(180, 0);
        idle();
        assertTrue(button.isShown());
        click(activity, R.string.key_frame);
        // The key frame time is relative to the clip: playhead 3000 ms minus the clip's 2000 ms
        // start gives 1000.
        assertEquals(List.of(1000L), clip.getAllKeyFrameTimestamp());
        assertTrue(button.isSelected());
        // A second tap at the same playhead removes that key frame and clears the button's
        // selected state.
        click(activity, R.string.key_frame);
        assertTrue(clip.getAllKeyFrameTimestamp().isEmpty());
        assertFalse(button.isSelected());
        // At 1 s the playhead is outside the clip.
        activity.findViewById(R.id.main_scroll).scrollTo(60, 0);
        idle();
        assertFalse(button.isShown());
    }

    @Test
    public void undoAndRedoReverseACopiedClip() {
        VideoClipsActivity activity = startWithTwoVideos().get();
        idle();
        timeline(activity).getTrack(0).performClick();
        idle();
        // Copy is further along the clip menu than the screen shows: its item is clicked by name.
        EditMenuContentLayout menu = activity.findViewById(R.id.edit_menu_content);
        // Each item named edit_menu_copy is clicked through the static handler with its index, so
        // the copy happens without the item being on screen.
        for (int i = 0; i < menu.getShownItems().size(); i++) {
            if ("edit_menu_copy".equals(menu.getShownItems().get(i).getName())) {
                EditMenuContentLayout.handleMenuItemClick(menu, 0, i);
            }
        }
        idle();
        // Copying the 2000 ms first clip adds a third track and lengthens the timeline from 5000
        // to 7000 ms.
        assertEquals(3, timeline(activity).getTrackCount());
        assertEquals(7000, editor().getTimeLine().getDuration());

        // Undo and redo are clicked by their shown text, and each moves the timeline one step.
        click(activity, R.string.undo);
        assertEquals(2, timeline(activity).getTrackCount());
        assertEquals(5000, editor().getTimeLine().getDuration());
        click(activity, R.string.redo);
        assertEquals(3, timeline(activity).getTrackCount());
    }

    @Test
    public void leavingSavesADraftThatStartMode2Reopens() {
        // Running the activity down through pause, stop and destroy leaves one draft, holding the
        // full 5000 ms project and a cover file.
        startWithTwoVideos().pause().stop().destroy();
        List<DraftInfo> drafts = MediaApplication.getInstance().getDraftList();
        assertEquals(1, drafts.size());
        assertEquals(5000, drafts.get(0).getDraftDuration());
        // The frame where editing was left is the draft's cover.
        assertTrue(new java.io.File(drafts.get(0).getDraftCoverPath()).length() > 0);

        // The launcher is asked to import the draft by its id. The activity it starts is then run
        // as a new editor, which must rebuild both clips' tracks.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MediaLauncherActivity.class)
            .putExtra("start_mode", MediaApplication.START_MODE_IMPORT_FROM_DRAFT)
            .putExtra(MediaApplication.DRAFT_ID, drafts.get(0).getDraftId());
        MediaLauncherActivity launcher = Robolectric.buildActivity(MediaLauncherActivity.class, launch).setup().get();
        VideoClipsActivity reopened = start(shadowOf(launcher).getNextStartedActivity()).get();
        idle();
        assertEquals(2, timeline(reopened).getTrackCount());
    }

    /**
     * Returns the first view of that type in depth-first order. It throws
     * IndexOutOfBoundsException when none exists.
     */
    private static <T extends View> T findOne(VideoClipsActivity activity, Class<T> type) {
        ArrayList<View> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, all);
        return type.cast(all.get(0));
    }

    /**
     * A matching view is added and its children are not searched, so a view of the same type
     * nested inside a match is never collected.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }
}
