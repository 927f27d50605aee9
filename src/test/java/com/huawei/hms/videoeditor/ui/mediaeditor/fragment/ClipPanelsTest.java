/*
 * Opens the clip panels from the editor started with two picked videos of 2000 and 3000 ms, and
 * checks that what each panel does reaches the clip on the main video lane. The panels cover speed
 * and curves, objects, volume, reorder, colour cutout, graffiti, opacity, crop, filter, blend,
 * effects, picture-in-picture trimming and the transition icon. Before each test the first clip is
 * selected, so the clip menu shows, and tests that need the main menu click back first. open finds
 * a menu item by the resource entry name of its title string. The other helpers drive seek bars
 * through their listeners and lists through laid-out rows, idling the main looper after each step.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.core.AddVisibleAssetAction;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.adapter.MoveAdapter;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiView;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuBean;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.colorpicker.ColorPickerView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.BaseTrackView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.PipTrackView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The clip panels, each opened from the selected clip's menu in the editor started with two videos (2 s, 3 s). */
@RunWith(RobolectricTestRunner.class)
public class ClipPanelsTest {
    private VideoClipsActivity activity;

    @Before
    public void startWithTwoVideosAndSelectTheFirst() {
        // The clips travel under "select_result". Durations of 2000 and 3000 ms give a 5000 ms
        // timeline.
        ArrayList<MediaData> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            MediaData data = new MediaData();
            data.setPath("/sdcard/DCIM/clip" + i + ".mp4");
            data.setDuration(2000 + 1000 * i);
            picked.add(data);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoClipsActivity.class)
            .putParcelableArrayListExtra("select_result", picked);
        activity = Robolectric.buildActivity(VideoClipsActivity.class, intent).setup().get();
        idle();
        // Clicking the first track selects clip 0 and shows its menu, which every test starts
        // from.
        activity.getTimelineView().getTrack(0).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Video lane 0 is the main lane, which holds the picked clips in order.
     */
    private HVEVideoLane lane() {
        return EditorHolder.getInstance().getEditor().getTimeLine().getVideoLane(0);
    }

    private HVEVideoAsset clip(int index) {
        return (HVEVideoAsset) lane().getAssetByIndex(index);
    }

    /** Opens the menu item named nameId and hands back the panel it shows. */
    private <T extends Fragment> T open(int nameId, Class<T> type) {
        // Only the menu items currently shown are searched, so an item from the other menu is not
        // found.
        EditMenuContentLayout menu = activity.findViewById(R.id.edit_menu_content);
        for (EditMenuBean item : menu.getShownItems()) {
            if (item.getName().equals(activity.getResources().getResourceEntryName(nameId))) {
                activity.onMenuItemClick(item);
                idle();
                // Returns the first fragment of the wanted type among all fragments after the
                // click. If neither the item nor the panel is found, the AssertionError below is
                // thrown.
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(fragment)) {
                        return type.cast(fragment);
                    }
                }
            }
        }
        throw new AssertionError("no panel " + type.getSimpleName());
    }

    private void clickText(Fragment panel, int textId) {
        ArrayList<View> found = new ArrayList<>();
        // Clicks the first match inside the panel, whether or not it is shown.
        panel.requireView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /**
     * Searches the whole window and clicks the first shown match, for buttons outside a panel such
     * as undo and back.
     */
    private void clickShown(int textId) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing shows " + activity.getString(textId));
    }

    private static void drag(SeekBar bar, int progress) {
        // Replays a whole finger drag. setProgress alone reports fromUser false, so
        // onProgressChanged is called again with true, as a user drag would.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        idle();
    }

    private static void clickRow(Fragment panel, int position) {
        // Laying the list out at 2000 by 100 creates holders for the rows that fit. A position
        // outside them gets a null holder and fails.
        RecyclerView list = panel.requireView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void speed2xHalvesTheClipAndUndoRestoresIt() {
        GeneralSpeedFragment panel = open(R.string.edit_menu_speed, GeneralSpeedFragment.class);
        // Progress 20 on the speed bar sets 2x: the 2000 ms clip lasts 1000 ms, and the second
        // clip moves up to start at 1000.
        drag(panel.requireView().findViewById(R.id.speed_bar), 20);
        assertEquals(1000, clip(0).getDuration());
        assertEquals(1000, clip(1).getStartTime());
        // Confirming records the change, so one undo brings back 2000 ms and speed 1.
        clickText(panel, R.string.clips_ok);
        clickShown(R.string.undo);
        assertEquals(2000, clip(0).getDuration());
        assertEquals(1f, clip(0).getSpeed(), 0f);
    }

    @Test
    public void aTouchOnTheEditorScreenEndsTheCustomCurvesHighlight() {
        GeneralSpeedFragment panel = open(R.string.edit_menu_speed, GeneralSpeedFragment.class);
        View custom = panel.requireView().findViewById(R.id.tv_custom);
        custom.setSelected(true);
        // Action 0 is ACTION_DOWN, sent to the activity at (1, 1) and outside any panel view.
        panel.requireActivity().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1f, 1f, 0));
        assertFalse(custom.isSelected());
    }

    @Test
    public void aCloudCurveAppliesOnceDownloaded() throws InterruptedException {
        GeneralSpeedFragment panel = open(R.string.edit_menu_speed, GeneralSpeedFragment.class);
        clickText(panel, R.string.clips_speed_curve);
        // Polls up to 200 times, 20 ms apart (about 4 s), until at least 3 entries are listed, so
        // row 3 exists before it is tapped.
        for (int i = 0; i < 200 && GeneralSpeedFragment.getContentList(panel).size() < 3; i++) {
            Thread.sleep(20);
            idle();
        }
        clickRow(panel, 3);
        // The curve applies only after its download, so the test polls again until the clip has
        // curve info.
        for (int i = 0; i < 200 && clip(0).getCurveInfo() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Curve 2", clip(0).getCurveInfo().getName());
        // Applying the downloaded curve leaves the first clip shorter than its 2000 ms.
        assertTrue(clip(0).getDuration() < 2000);
    }

    @Test
    public void editingTheCustomCurveKeepsItsPoints() {
        GeneralSpeedFragment panel = open(R.string.edit_menu_speed, GeneralSpeedFragment.class);
        clickText(panel, R.string.clips_speed_curve);
        // Row 1 is the custom curve, whose points are stored under "custom", 3 of them here.
        clickRow(panel, 1);
        assertEquals(3, clip(0).getCurveInfo().getCurves("custom").size());
        // A second tap edits the selected custom curve: its points stay.
        clickRow(panel, 1);
        assertEquals(3, clip(0).getCurveInfo().getCurves("custom").size());
    }

    @Test
    public void pickingAnObjectMovesThePlayheadToItAndSelectsIt() {
        ObjectFragment panel = open(R.string.edit_menu_object, ObjectFragment.class);
        // Row 1 is the second clip, so the playhead jumps to its 2000 ms start and that clip
        // becomes the selected asset.
        clickRow(panel, 1);
        assertEquals(2000, EditorHolder.getInstance().getEditor().getTimeLine().getCurrentTime());
        assertEquals(clip(1), new androidx.lifecycle.ViewModelProvider(activity)
            .get(com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController.class).getSelectedAsset());
    }

    @Test
    public void volume0SaysNoVolumeAndMutes() {
        VolumePanelFragment panel = open(R.string.edit_menu_volume, VolumePanelFragment.class);
        // Dragging the volume to 0 raises the novolume toast and sets the clip's volume to 0.
        drag(panel.requireView().findViewById(R.id.seek_bar), 0);
        assertEquals(activity.getString(R.string.novolume), ShadowToast.getTextOfLatestToast());
        assertEquals(0f, clip(0).getVolume(), 0f);
    }

    @Test
    public void reorderSwapsTheClips() {
        HVEAsset first = clip(0);
        MoveFragment panel = open(R.string.edit_menu_reorder, MoveFragment.class);
        MoveAdapter adapter = MoveFragment.getMoveAdapter(panel);
        // move only reorders the list, and drop commits it. The first clip then sits at index 1,
        // starting after the 3000 ms clip.
        adapter.move(0, 1);
        adapter.drop();
        assertEquals(first, clip(1));
        assertEquals(0, clip(0).getStartTime());
        assertEquals(3000, clip(1).getStartTime());
    }

    @Test
    public void colourCutoutKeysThePickedColourAndCancelTakesItOff() {
        ColorCutoutFragment panel = open(R.string.edit_menu_cutout, ColorCutoutFragment.class);
        ColorPickerView picker = panel.requireView().findViewById(R.id.color_picker_view);
        // Picking position 0 adds one chroma key effect. Back cancels the panel and removes it.
        ColorPickerView.updatePosition(picker, 0);
        assertEquals(1, clip(0).getEffectsWithType(HVEEffect.HVEEffectType.CHROMA_KEY).size());
        activity.onBackPressed();
        idle();
        assertTrue(clip(0).getEffectsWithType(HVEEffect.HVEEffectType.CHROMA_KEY).isEmpty());
    }

    @Test
    public void graffitiBecomesAStickerOverTheClip() {
        // Back leaves the clip menu for the main menu, where the graffiti item is.
        clickShown(R.string.back);
        GraffitiFragment panel = open(R.string.edit_menu_graffiti, GraffitiFragment.class);
        GraffitiView view = panel.requireView().findViewById(R.id.graffiti_view);
        // Draws one stroke. Confirming turns it into the first sticker lane's first asset, which
        // ends at 2000, the first clip's length.
        view.drawStroke(1, 1, 10, 10);
        clickText(panel, R.string.clips_ok);
        HVEAsset sticker = EditorHolder.getInstance().getEditor().getTimeLine().getStickerLane(0).getAssetByIndex(0);
        assertEquals(2000, sticker.getEndTime());
    }

    @Test
    public void opacityCropFilterBlendAndEffectChangeTheClip() {
        Fragment panel = open(R.string.edit_menu_transparency, TransparencyPanelFragment.class);
        // Progress 40 comes out as an opacity of 0.4.
        drag(panel.requireView().findViewById(R.id.seek_bar), 40);
        clickText(panel, R.string.clips_ok);
        assertEquals(0.4f, clip(0).getOpacityValue(), 0.001f);
        panel = open(R.string.edit_menu_crop, com.huawei.hms.videoeditor.ui.mediacrop.fragment.MediaCropVideoFragment.class);
        // Crop row 2 followed by a rotate is expected to leave a cut width of 0.5.
        clickRow(panel, 2);
        clickText(panel, R.string.clips_crop_rotate);
        clickText(panel, R.string.clips_ok);
        assertEquals(0.5f, clip(0).getHVECut().width, 0f);
        panel = open(R.string.edit_menu_filter, com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterPanelFragment.class);
        clickRow(panel, 1);
        assertEquals("BrightnessFilter", clip(0).getEffectsWithType(HVEEffect.HVEEffectType.FILTER).get(0).getOptions().getEffectId());
        // Back cancels the filter, while the crop confirmed earlier stays.
        activity.onBackPressed();
        idle();
        assertTrue(clip(0).getEffectsWithType(HVEEffect.HVEEffectType.FILTER).isEmpty());
        assertNotNull(clip(0).getHVECut());

        // Back returns to the main menu, which holds the picture-in-picture item.
        clickShown(R.string.back);
        panel = open(R.string.edit_menu_pip, com.huawei.hms.videoeditor.ui.mediaeditor.pip.PicInPicMixFragment.class);
        // Row 2 of the mix panel is expected to give blend mode 2.
        clickRow(panel, 2);
        clickText(panel, R.string.clips_ok);
        assertEquals(2, clip(0).getBlendMode());
        panel = open(R.string.edit_menu_effect, com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment.EffectPanelFragment.class);
        // Row 1 of the effect panel adds the normal effect ZoomBlurProgram.
        clickRow(panel, 1);
        clickText(panel, R.string.clips_ok);
        assertEquals("ZoomBlurProgram", clip(0).getEffectsWithType(HVEEffect.HVEEffectType.NORMAL).get(0).getOptions().getEffectId());
    }

    @Test
    public void effectTabsSwitchTheListedEffects() {
        clickShown(R.string.back);
        Fragment panel = open(R.string.edit_menu_effect, com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment.EffectPanelFragment.class);
        RecyclerView list = panel.requireView().findViewById(R.id.recycler_view);
        // The first tab lists 2 effects and the second lists 3, and row 1 then applies
        // ColorFadeFilter.
        assertEquals(2, list.getAdapter().getItemCount());
        ((ViewGroup) panel.requireView().findViewById(R.id.effect_tabs)).getChildAt(1).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        clickRow(panel, 1);
        assertEquals("ColorFadeFilter", clip(0).getEffectsWithType(HVEEffect.HVEEffectType.NORMAL).get(0).getOptions().getEffectId());
    }

    /** The lanes of the timeline laid out: the main lane's row first. */
    private RecyclerView laneRows() {
        // Child 1 of the timeline view is the RecyclerView of lane rows. It is measured with
        // unspecified specs and laid out at its own size so that its rows exist.
        RecyclerView rows = (RecyclerView) activity.getTimelineView().getChildAt(1);
        rows.measure(0, 0);
        rows.layout(0, 0, rows.getMeasuredWidth(), rows.getMeasuredHeight());
        return rows;
    }

    @Test
    public void aPipClipShowsOnItsOwnTrackAndItsTrimUndoes() {
        // Adds a 3000 ms clip on a new video lane at 500 ms by running the action directly.
        // refreshTimeline then rebuilds the tracks.
        HVEVideoLane pipLane = EditorHolder.getInstance().getEditor().getTimeLine().appendVideoLane();
        HVEVideoAsset pip = new HVEVideoAsset(pipLane.getEditorReference(), "/sdcard/DCIM/pip.mp4", 3000);
        new AddVisibleAssetAction(pipLane, pip, 500).execute();
        activity.refreshTimeline();
        // Row 1 is the new lane's row, and its first child is that clip's track.
        ViewGroup row = (ViewGroup) laneRows().getChildAt(1);
        PipTrackView track = (PipTrackView) row.getChildAt(0);
        // The track's left edge sits at timeToPx(500), the clip's start.
        assertEquals(BaseTrackView.timeToPx(500), track.getLeft());
        // The cut moves the clip's in point by 200, so the real duration becomes 3000 − 200 =
        // 2800.
        track.applyCut(200, 1);
        idle();
        assertEquals(200, pip.getTrimIn());
        // The rows are laid out and read again, because the tracks are rebuilt after the cut.
        assertEquals(2800, ((PipTrackView) ((ViewGroup) laneRows().getChildAt(1)).getChildAt(0)).getbRealDuration());
        // Undo puts the in point back at 0 and keeps the start at 500.
        clickShown(R.string.undo);
        assertEquals(0, pip.getTrimIn());
        assertEquals(500, pip.getStartTime());
    }

    @Test
    public void theIconBetweenTheClipsOpensTheTransitionPanelAndShowsTheTransition() {
        RecyclerView rows = laneRows();
        List<Bitmap> icons = new ArrayList<>();
        List<Float> lefts = new ArrayList<>();
        // The Canvas subclass records each drawBitmap call's bitmap and left edge instead of
        // drawing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                icons.add(bitmap);
                lefts.add(left);
            }
        };
        // The decoration is drawn with a null state. It draws one icon between the clips, 26 dp
        // short of the first track's right edge.
        rows.getItemDecorationAt(0).onDrawOver(canvas, rows, null);
        int right = activity.getTimelineView().getTrack(0).getRight();
        assertEquals(1, icons.size());
        assertEquals(right - DensityUtils.dp2Px(26f), lefts.get(0), 0f);

        // Leaves the clip menu before the icon is tapped.
        activity.onMenuBack();
        // The down and up land 4 px inside the icon, 20 dp from the top of the rows. The tap opens
        // the transition panel with clip 0 selected.
        int y = DensityUtils.dp2Px(20f);
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, lefts.get(0) + 4, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, lefts.get(0) + 4, y, 0));
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.panel_container) instanceof TransitionPanelFragment);
        assertEquals(clip(0), new ViewModelProvider(activity).get(EditPanelController.class).getSelectedAsset());

        // Once a transition is bound at index 0, a redraw uses a different bitmap object for the
        // icon.
        lane().bindTransitionEffect(new HVEEffect.Options("fade", "fade", ""), 0, 500);
        rows.getItemDecorationAt(0).onDrawOver(canvas, rows, null);
        assertTrue(icons.get(1) != icons.get(0));
    }
}
