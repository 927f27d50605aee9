/*
 * Hosts one editor session. onCreate opens or creates the project, fills an empty project with the
 * picked media, publishes the editor through EditorHolder, and wires the activity-scoped view
 * models, the timeline, the audio rows and the menu. Menu items and transition icons look up a
 * fragment class name in PANELS and push that fragment through FragmentStackManager; back pops
 * panels before it leaves the screen. Play head moves from track taps or scrolling seek the editor
 * and keep the timeline and the audio scroll in step through syncTracks. Touches go first to the
 * listeners that panels register, and onStop saves the project.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.core.AddVisibleAssetAction;
import com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuBean;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.FragmentStackManager;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.SeekFinishedCallback;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.VideoClipsPlayFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.BaseTrackView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MLTimelineView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MainHorizontalScrollView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.WaveTrackView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The editor's main screen: the preview and its play controls, the timeline of the main video
 * lane, and the edit menu whose items open their panels. Opened with picked media
 * ("select_result") or with a draft ("projectId"); leaving it saves the draft.
 */
public class VideoClipsActivity extends BaseActivity implements BaseTrackView.Listener, MainHorizontalScrollView.ScrollListener {
    /**
     * The id of the clip group, whose children are clipMenu.
     */
    public static final int MENU_CLIP = 1;
    /**
     * Copy edits at once, so it has no PANELS entry.
     */
    public static final int MENU_COPY = 100;

    /**
     * The panel each menu item opens: its fragment class, by menu id. A panel joins the menu once
     * its class is in the build; until then its item says that the tool is not there yet.
     */
    private static final Map<Integer, String> PANELS = new HashMap<>();

    private HuaweiVideoEditor editor;
    private EditPanelController editPanelController;
    private MenuViewModel menuViewModel;
    private MLTimelineView timelineView;
    private EditMenuContentLayout menuLayout;
    private FragmentStackManager stackManager;
    /**
     * Items of the clip group, filled by buildMenus from onCreate.
     */
    private final List<EditMenuBean> clipMenu = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clips);
        String projectId = getIntent().getStringExtra("projectId");
        // Without a draft id a new project is created; with one, that draft is opened.
        editor = TextUtils.isEmpty(projectId) ? HuaweiVideoEditor.create(this) : HuaweiVideoEditor.create(this, projectId);
        editor.initEnvironment();
        // Picked media are imported only when the editor has no video lane, so a draft that
        // already has lanes keeps its content.
        if (editor.getTimeLine().getAllVideoLane().isEmpty()) {
            importMedia(editor.getTimeLine().appendVideoLane());
        }
        // Published so that other code reaches the same editor; onDestroy clears it again.
        EditorHolder.getInstance().setEditor(editor);
        // Scoped to this activity, so panels that ask with requireActivity() get the same
        // instances.
        ViewModelProvider provider = new ViewModelProvider(this);
        editPanelController = provider.get(EditPanelController.class);
        menuViewModel = provider.get(MenuViewModel.class);
        editActionHandler = provider.get(EditActionHandler.class);
        // The handler shares the controller's selection LiveData instead of keeping its own.
        editActionHandler.setSelectedAssetData(editPanelController.getSelectedAssetData());
        // Each track refresh the handler reports rebuilds the timeline and the audio rows.
        editActionHandler.getTrackRefreshData().observe(this, refresh -> refreshTimeline());
        editActionHandler.setEditPreviewFragment(getEditPreviewFragment());
        ((MainHorizontalScrollView) findViewById(R.id.audio_scroll)).setScrollListener(this);
        timelineView = findViewById(R.id.timeline_view);
        ((MainHorizontalScrollView) findViewById(R.id.main_scroll)).setScrollListener(this);
        menuLayout = findViewById(R.id.edit_menu_content);
        menuLayout.setMenus(this, buildMenus());
        stackManager = new FragmentStackManager(this, R.id.panel_container, menuLayout, editPanelController);
        // A selection change only redraws the timeline and every track; nothing is rebuilt.
        editPanelController.getSelectedAssetData().observe(this, asset -> {
            timelineView.invalidate();
            for (int i = 0; i < timelineView.getTrackCount(); i++) {
                timelineView.getTrack(i).invalidate();
            }
        });
        editPanelController.closePanelEvent.observe(this, close -> closePanel());
        // commitNow adds the play fragment at once, rather than queueing the transaction.
        getSupportFragmentManager().beginTransaction()
            .add(R.id.video_clips_play_container, new VideoClipsPlayFragment()).commitNow();
        refreshTimeline();
        // The menu starts at the editor's current time.
        menuViewModel.setDuration(editor.getTimeLine().getCurrentTime());
    }

    private void importMedia(HVEVideoLane lane) {
        ArrayList<MediaData> picked = getIntent().getParcelableArrayListExtra("select_result");
        // When no media were picked the new lane stays empty.
        if (picked == null) {
            return;
        }
        for (MediaData data : picked) {
            HVEVideoAsset asset = new HVEVideoAsset(lane.getEditorReference(), data.getPath(), data.getDuration());
            // Each clip starts at the lane's current end, so picks are laid end to end in pick
            // order: durations 3000 and 5000 start at 0 and 3000.
            lane.addAssetImpl(asset, lane.getEndTime(), data.getDuration());
        }
    }

    /** A menu item opening the panel fragment class (under ui.mediaeditor when it starts with "."). */
    private static EditMenuBean item(int id, String name, String panel) {
        // PANELS is static, so each call registers the id's class again. Relative names get the
        // package prefix: ".fragment.MoveFragment" becomes
        // com.huawei.hms.videoeditor.ui.mediaeditor.fragment.MoveFragment.
        PANELS.put(id, panel.startsWith(".") ? "com.huawei.hms.videoeditor.ui.mediaeditor" + panel : panel);
        return new EditMenuBean(id, name, name);
    }

    /**
     * A group registers no panel of its own; it only holds its children.
     */
    private static EditMenuBean group(int id, String name, EditMenuBean... children) {
        EditMenuBean bean = new EditMenuBean(id, name, name);
        bean.getChildren().addAll(Arrays.asList(children));
        return bean;
    }

    private List<EditMenuBean> buildMenus() {
        // Copy is built directly, so it gets no PANELS entry and onMenuItemClick handles it.
        clipMenu.addAll(Arrays.asList(new EditMenuBean(MENU_COPY, "edit_menu_copy", "edit_menu_copy"),
            item(101, "edit_menu_speed", ".fragment.GeneralSpeedFragment"),
            item(102, "edit_menu_volume", ".fragment.VolumePanelFragment"),
            item(103, "edit_menu_transparency", ".fragment.TransparencyPanelFragment"),
            item(104, "edit_menu_animation", ".animation.videoanimation.AnimationPanelFragment"),
            item(105, "edit_menu_mask", ".fragment.MaskEffectFragment"),
            item(106, "edit_menu_transition", ".fragment.TransitionPanelFragment"),
            item(107, "edit_menu_reorder", ".fragment.MoveFragment"),
            item(108, "edit_menu_cutout", ".fragment.ColorCutoutFragment"),
            item(109, "edit_menu_object", ".fragment.ObjectFragment"),
            item(110, "edit_menu_crop", "com.huawei.hms.videoeditor.ui.mediacrop.fragment.MediaCropVideoFragment"),
            item(111, "edit_menu_filter", ".filter.FilterPanelFragment"),
            item(112, "edit_menu_color_pick", ".fragment.ColorPickerFragment")));
        // Sticker, picture-in-picture, graffiti and effect are top-level items that open their
        // panels directly.
        return Arrays.asList(group(MENU_CLIP, "edit_menu_clip", clipMenu.toArray(new EditMenuBean[0])),
            group(2, "edit_menu_audio", item(201, "edit_menu_sound_effect", ".audio.fragment.SoundEffectFragment"),
                item(202, "edit_menu_footprint", ".fragment.FootPrintingPanelFragment"),
                item(203, "edit_menu_audio_speed", ".fragment.AudioSpeedFragment"),
                item(204, "edit_menu_volume", ".fragment.VolumePanelFragment")),
            group(MENU_TEXT, "edit_menu_text", item(301, "edit_menu_add_text", ".texts.fragment.EditTextStyleFragment"),
                item(302, "edit_menu_text_animation", ".texts.fragment.EditTextAnimateFragment"),
                item(303, "edit_menu_bubbles", ".texts.fragment.EditTextBubblesFragment"),
                item(304, "edit_menu_word_art", ".texts.fragment.EditTextFlowerFragment"),
                item(305, "edit_menu_template", ".texts.texttemplate.fragment.TextTemplatePanelFragment")),
            item(4, "edit_menu_sticker", ".sticker.fragment.StickerPanelFragment"),
            item(5, "edit_menu_pip", ".pip.PicInPicMixFragment"),
            item(6, "edit_menu_graffiti", ".fragment.GraffitiFragment"),
            item(7, "edit_menu_effect", ".effect.fragment.EffectPanelFragment"));
    }

    private HVEVideoLane mainLane() {
        // The main lane is always index 0; onCreate appends one when the project has none.
        return editor.getTimeLine().getVideoLane(0);
    }

    /** Shows the timeline as the editor now holds it. */
    public void refreshTimeline() {
        // Everything is rebuilt from the editor's state: the main lane is bound again, the audio
        // rows are recreated, and then the controller's seek handling runs.
        timelineView.setLane(mainLane(), editPanelController);
        showAudioTracks();
        EditPanelController.handleSeekFinished(editPanelController);
    }

    public MLTimelineView getTimelineView() {
        return timelineView;
    }

    public void moveTimeLine(long time) {
        // Only the views move; the editor is not seeked here.
        timelineView.seekTo(time);
        syncTracks(time);
    }

    public void closePanel() {
        stackManager.popFragment();
    }

    @Override
    public void onTrackClick(BaseTrackView view) {
        HVEAsset asset = view.getAsset();
        // The editor seeks to the clip start with a callback given the clip and 0 (copy passes 1).
        // The menu and both scroll views move at once without waiting for the seek.
        editor.seekTimeLine(asset.getStartTime(), new SeekFinishedCallback(editPanelController, asset, 0));
        menuViewModel.setDuration(asset.getStartTime());
        timelineView.seekTo(asset.getStartTime());
        syncTracks(asset.getStartTime());
    }

    @Override
    public void onTimeScrolled(long time) {
        // Scrolling seeks without a callback and tells the menu and the action handler the new
        // time.
        editor.seekTimeLine(time);
        menuViewModel.setDuration(time);
        editActionHandler.setCurrentTime(time);
        syncTracks(time);
    }

    /** An item of the edit menu: copy edits at once, every other item opens its panel. */
    public void onMenuItemClick(EditMenuBean item) {
        HVEAsset selected = editPanelController.getSelectedAsset();
        if (item.getId() == MENU_COPY) {
            // Copy falls back to the clip under the play head; with neither, the tap does nothing.
            selected = selected != null ? selected : assetUnderPlayhead();
            if (selected == null) {
                return;
            }
            // The copy is appended at the main lane's end, not next to the original; the cast
            // expects a visible asset such as a main-lane clip.
            new AddVisibleAssetAction(mainLane(), (HVEVisibleAsset) selected.copy(), mainLane().getEndTime()).execute();
            editor.seekTimeLine(editor.getTimeLine().getCurrentTime(), new SeekFinishedCallback(editPanelController, selected, 1));
            refreshTimeline();
            return;
        }
        // Every item made by item() has a class name here.
        String panel = PANELS.get(item.getId());
        Fragment fragment;
        try {
            // instantiate throws when the class cannot be loaded or built; the toast then replaces
            // the panel and nothing is pushed.
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), panel);
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.panel_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        stackManager.pushFragment(item.getId(), fragment);
    }

    private HVEAsset assetUnderPlayhead() {
        long time = editor.getTimeLine().getCurrentTime();
        for (HVEAsset asset : mainLane().getAssets()) {
            // The interval is half-open, so at a shared boundary the later clip wins: with clips
            // at 0–5000 and 5000–8000, time 5000 picks the second.
            if (asset.getStartTime() <= time && time < asset.getEndTime()) {
                return asset;
            }
        }
        return null;
    }

    /** Back from a second-level menu: no clip stays selected. */
    public void onMenuBack() {
        // Clearing the shared selection also redraws the timeline through the observer set in
        // onCreate.
        editPanelController.getSelectedAssetData().setValue(null);
    }

    @Override
    public void onBackPressed() {
        // popFragment reports whether a panel was open; only when none was does back leave the
        // screen.
        if (!stackManager.popFragment()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving on every stop means going to the background also keeps the draft.
        editor.saveProject();
    }

    @Override
    protected void onDestroy() {
        // The holder is cleared only if it still holds this editor, so an editor that a newer
        // screen set in the meantime stays.
        if (EditorHolder.getInstance().getEditor() == editor) {
            EditorHolder.getInstance().setEditor(null);
        }
        super.onDestroy();
    }

    // The timeline's transition icons
    /** The + icon after a main-lane clip: that clip selected, the transition panel opens over the gap after it. */
    public void onTransitionIconClick(HVEAsset asset) {
        // The selection is set first so the panel sees that clip; 106 is the transition item's id
        // in PANELS.
        editPanelController.getSelectedAssetData().setValue(asset);
        onMenuItemClick(new EditMenuBean(106, "edit_menu_transition", "edit_menu_transition"));
    }

    // For the timeline fragment, the text group and the panels' touch listeners.
    public static final int MENU_TEXT = 3;
    /**
     * Touch listeners in registration order; the first to return true takes the event.
     */
    private final List<TouchListener> touchListeners = new ArrayList<>();

    public EditPreviewFragment getEditPreviewFragment() {
        // This is null when no fragment sits in that container; onCreate hands the result to the
        // action handler.
        return (EditPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.edit_preview_container);
    }

    /** Hands each touch on the editor screen to listener while the panel owner's view lives. */
    public static void addTouchListener(Fragment owner, TouchListener listener) {
        // Only this activity keeps touch listeners; under any other host the call does nothing.
        if (owner.getActivity() instanceof VideoClipsActivity) {
            List<TouchListener> listeners = ((VideoClipsActivity) owner.getActivity()).touchListeners;
            listeners.add(listener);
            // Tied to the view lifecycle, so the owner's view must exist when this is called; when
            // that view is destroyed, the listener is unregistered.
            owner.getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner lifecycleOwner) {
                    listeners.remove(listener);
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Iterating over a copy lets a listener add or remove listeners while it handles the
        // event.
        for (TouchListener listener : new ArrayList<>(touchListeners)) {
            if (listener.onTouch(event)) {
                return true;
            }
        }
        // When no listener took the event, the views get it as usual.
        return super.dispatchTouchEvent(event);
    }

    /** Whether event starts a touch on the preview (the animation panels hear only those). */
    public boolean isPreviewTouch(MotionEvent event) {
        Rect bounds = new Rect();
        // Only ACTION_DOWN counts. The raw screen point is tested against the play container's
        // visible bounds, and a container that is not visible gives false.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN
            && findViewById(R.id.video_clips_play_container).getGlobalVisibleRect(bounds)
            && bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /** A touch on the editor screen, handed to the panels that show (addTouchListener). */
    public interface TouchListener {
        boolean onTouch(MotionEvent event);
    }

    // Audio lanes: each sound a wave track under the timeline, scrolled with it; a selected sound
    // shows the audio menu.
    private EditActionHandler editActionHandler;
    private void showAudioTracks() {
        LinearLayout tracks = findViewById(R.id.audio_tracks);
        // Rows are rebuilt from scratch on every refresh.
        tracks.removeAllViews();
        // Half the screen width pads each row on both sides: on a 1080 px screen, a sound that
        // starts at time t sits at 540 + timeToPx(t).
        int half = getResources().getDisplayMetrics().widthPixels / 2;
        for (HVEAudioLane lane : editor.getTimeLine().getAllAudioLane()) {
            FrameLayout row = new FrameLayout(this);
            // The row width covers the whole timeline plus both pads, so a short lane scrolls as
            // far as the main one.
            row.setMinimumWidth(2 * half + BaseTrackView.timeToPx(editor.getTimeLine().getDuration()));
            for (HVEAsset asset : lane.getAssets()) {
                WaveTrackView track = new WaveTrackView(this, editActionHandler);
                track.setWaveAsset(asset);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = half + BaseTrackView.timeToPx(asset.getStartTime());
                row.addView(track, params);
            }
            tracks.addView(row);
        }
    }

    /** Both the timeline and the audio lanes show time under the play head. */
    private void syncTracks(long time) {
        // The timeline seeks, and the audio scroll follows to the same time.
        timelineView.seekTo(time);
        ((MainHorizontalScrollView) findViewById(R.id.audio_scroll)).scrollToTime(time);
    }
}
