package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.core.AddVisibleAssetAction;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuBean;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.FragmentStackManager;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.SeekFinishedCallback;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.VideoClipsPlayFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.BaseTrackView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MLTimelineView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MainHorizontalScrollView;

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
    public static final int MENU_CLIP = 1;
    public static final int MENU_AUDIO = 2;
    public static final int MENU_TEXT = 3;
    public static final int MENU_TEMPLATE = 4;
    public static final int MENU_STICKER = 5;
    public static final int MENU_EFFECT = 6;
    public static final int MENU_FOOTPRINT = 7;
    public static final int MENU_TEXT_ANIMATION = 8;
    public static final int MENU_BUBBLES = 9;
    public static final int MENU_WORD_ART = 10;
    public static final int MENU_SPEED = 101;
    public static final int MENU_VOLUME = 102;
    public static final int MENU_ANIMATION = 103;
    public static final int MENU_MASK = 104;
    public static final int MENU_TRANSITION = 105;
    public static final int MENU_COPY = 106;
    public static final int MENU_OPACITY = 107;
    public static final int MENU_REORDER = 108;
    public static final int MENU_CUTOUT = 109;
    public static final int MENU_COLOR_PICK = 110;
    public static final int MENU_GRAFFITI = 111;
    public static final int MENU_BLEND = 112;
    public static final int MENU_CROP = 113;
    public static final int MENU_FILTER = 114;
    public static final int MENU_OBJECT = 115;

    /**
     * The panel each menu item opens: its fragment class, by menu id. A panel joins the menu once
     * its class is in the build; until then its item says that the tool is not there yet.
     */
    private static final Map<Integer, String> PANELS = new HashMap<>();

    static {
        String ui = "com.huawei.hms.videoeditor.ui.mediaeditor.";
        PANELS.put(MENU_AUDIO, ui + "audio.fragment.SoundEffectFragment");
        PANELS.put(MENU_TEXT, ui + "texts.fragment.EditTextStyleFragment");
        PANELS.put(MENU_TEMPLATE, ui + "texts.texttemplate.fragment.TextTemplatePanelFragment");
        PANELS.put(MENU_STICKER, ui + "sticker.fragment.StickerPanelFragment");
        PANELS.put(MENU_EFFECT, ui + "effect.fragment.EffectPanelFragment");
        PANELS.put(MENU_FOOTPRINT, ui + "fragment.FootPrintingPanelFragment");
        PANELS.put(MENU_SPEED, ui + "fragment.GeneralSpeedFragment");
        PANELS.put(MENU_VOLUME, ui + "fragment.VolumePanelFragment");
        PANELS.put(MENU_ANIMATION, ui + "animation.videoanimation.AnimationPanelFragment");
        PANELS.put(MENU_MASK, ui + "fragment.MaskEffectFragment");
        PANELS.put(MENU_TRANSITION, ui + "fragment.TransitionPanelFragment");
        PANELS.put(MENU_OPACITY, ui + "fragment.TransparencyPanelFragment");
        PANELS.put(MENU_REORDER, ui + "fragment.MoveFragment");
        PANELS.put(MENU_CUTOUT, ui + "fragment.ColorCutoutFragment");
        PANELS.put(MENU_COLOR_PICK, ui + "fragment.ColorPickerFragment");
        PANELS.put(MENU_GRAFFITI, ui + "fragment.GraffitiFragment");
        PANELS.put(MENU_BLEND, ui + "pip.PicInPicMixFragment");
        PANELS.put(MENU_CROP, "com.huawei.hms.videoeditor.ui.mediacrop.fragment.MediaCropVideoFragment");
        PANELS.put(MENU_FILTER, ui + "filter.FilterPanelFragment");
        PANELS.put(MENU_OBJECT, ui + "fragment.ObjectFragment");
        PANELS.put(MENU_TEXT_ANIMATION, ui + "texts.fragment.EditTextAnimateFragment");
        PANELS.put(MENU_BUBBLES, ui + "texts.fragment.EditTextBubblesFragment");
        PANELS.put(MENU_WORD_ART, ui + "texts.fragment.EditTextFlowerFragment");
    }

    private HuaweiVideoEditor editor;
    private EditPanelController editPanelController;
    private MenuViewModel menuViewModel;
    private MLTimelineView timelineView;
    private EditMenuContentLayout menuLayout;
    private FragmentStackManager stackManager;
    private final List<EditMenuBean> clipMenu = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clips);
        String projectId = getIntent().getStringExtra("projectId");
        editor = TextUtils.isEmpty(projectId) ? HuaweiVideoEditor.create(this) : HuaweiVideoEditor.create(this, projectId);
        editor.initEnvironment();
        if (editor.getTimeLine().getAllVideoLane().isEmpty()) {
            importMedia(editor.getTimeLine().appendVideoLane());
        }
        EditorHolder.getInstance().setEditor(editor);
        ViewModelProvider provider = new ViewModelProvider(this);
        editPanelController = provider.get(EditPanelController.class);
        menuViewModel = provider.get(MenuViewModel.class);
        timelineView = findViewById(R.id.timeline_view);
        ((MainHorizontalScrollView) findViewById(R.id.main_scroll)).setScrollListener(this);
        menuLayout = findViewById(R.id.edit_menu_content);
        menuLayout.setMenus(this, buildMenus());
        stackManager = new FragmentStackManager(this, R.id.panel_container, menuLayout, editPanelController);
        editPanelController.getSelectedAssetData().observe(this, asset -> {
            if (asset != null) {
                menuLayout.showSecondMenu(clipMenu);
            }
            timelineView.invalidate();
            for (int i = 0; i < timelineView.getTrackCount(); i++) {
                timelineView.getTrack(i).invalidate();
            }
        });
        getSupportFragmentManager().beginTransaction()
            .add(R.id.video_clips_play_container, new VideoClipsPlayFragment()).commitNow();
        refreshTimeline();
        menuViewModel.setDuration(editor.getTimeLine().getCurrentTime());
    }

    private void importMedia(HVEVideoLane lane) {
        ArrayList<MediaData> picked = getIntent().getParcelableArrayListExtra("select_result");
        if (picked == null) {
            return;
        }
        for (MediaData data : picked) {
            HVEVideoAsset asset = new HVEVideoAsset(lane.getEditorReference(), data.getPath(), data.getDuration());
            lane.addAssetImpl(asset, lane.getEndTime(), data.getDuration());
        }
    }

    private List<EditMenuBean> buildMenus() {
        EditMenuBean clip = new EditMenuBean(MENU_CLIP, "edit_menu_clip", "edit_menu_clip");
        clipMenu.addAll(Arrays.asList(new EditMenuBean(MENU_SPEED, "edit_menu_speed", "edit_menu_speed"),
            new EditMenuBean(MENU_VOLUME, "edit_menu_volume", "edit_menu_volume"),
            new EditMenuBean(MENU_ANIMATION, "edit_menu_animation", "edit_menu_animation"),
            new EditMenuBean(MENU_MASK, "edit_menu_mask", "edit_menu_mask"),
            new EditMenuBean(MENU_TRANSITION, "edit_menu_transition", "edit_menu_transition"),
            new EditMenuBean(MENU_COPY, "edit_menu_copy", "edit_menu_copy"),
            new EditMenuBean(MENU_OPACITY, "edit_menu_opacity", "edit_menu_opacity"),
            new EditMenuBean(MENU_REORDER, "edit_menu_reorder", "edit_menu_reorder"),
            new EditMenuBean(MENU_CUTOUT, "edit_menu_cutout", "edit_menu_cutout"),
            new EditMenuBean(MENU_COLOR_PICK, "edit_menu_color_pick", "edit_menu_color_pick"),
            new EditMenuBean(MENU_GRAFFITI, "edit_menu_graffiti", "edit_menu_graffiti"),
            new EditMenuBean(MENU_BLEND, "edit_menu_blend", "edit_menu_blend"),
            new EditMenuBean(MENU_CROP, "edit_menu_crop", "edit_menu_crop"),
            new EditMenuBean(MENU_FILTER, "edit_menu_filter", "edit_menu_filter"),
            new EditMenuBean(MENU_OBJECT, "edit_menu_object", "edit_menu_object")));
        clip.getChildren().addAll(clipMenu);
        return Arrays.asList(clip, new EditMenuBean(MENU_AUDIO, "edit_menu_audio", "edit_menu_audio"),
            new EditMenuBean(MENU_TEXT, "edit_menu_text", "edit_menu_text"),
            new EditMenuBean(MENU_TEXT_ANIMATION, "edit_menu_text_animation", "edit_menu_text_animation"),
            new EditMenuBean(MENU_BUBBLES, "edit_menu_bubbles", "edit_menu_bubbles"),
            new EditMenuBean(MENU_WORD_ART, "edit_menu_word_art", "edit_menu_word_art"),
            new EditMenuBean(MENU_TEMPLATE, "edit_menu_template", "edit_menu_template"),
            new EditMenuBean(MENU_STICKER, "edit_menu_sticker", "edit_menu_sticker"),
            new EditMenuBean(MENU_EFFECT, "edit_menu_effect", "edit_menu_effect"),
            new EditMenuBean(MENU_FOOTPRINT, "edit_menu_footprint", "edit_menu_footprint"));
    }

    private HVEVideoLane mainLane() {
        return editor.getTimeLine().getVideoLane(0);
    }

    /** Shows the timeline as the editor now holds it. */
    public void refreshTimeline() {
        timelineView.setLane(mainLane(), editPanelController);
        EditPanelController.handleSeekFinished(editPanelController);
    }

    public MLTimelineView getTimelineView() {
        return timelineView;
    }

    public void moveTimeLine(long time) {
        timelineView.seekTo(time);
    }

    public void closePanel() {
        stackManager.popFragment();
    }

    @Override
    public void onTrackClick(BaseTrackView view) {
        HVEAsset asset = view.getAsset();
        editor.seekTimeLine(asset.getStartTime(), new SeekFinishedCallback(editPanelController, asset, 0));
        menuViewModel.setDuration(asset.getStartTime());
        timelineView.seekTo(asset.getStartTime());
    }

    @Override
    public void onTimeScrolled(long time) {
        editor.seekTimeLine(time);
        menuViewModel.setDuration(time);
    }

    /** An item of the edit menu: copy edits at once, every other item opens its panel. */
    public void onMenuItemClick(EditMenuBean item) {
        HVEAsset selected = editPanelController.getSelectedAsset();
        if (item.getId() == MENU_COPY) {
            selected = selected != null ? selected : assetUnderPlayhead();
            if (selected == null) {
                return;
            }
            new AddVisibleAssetAction(mainLane(), (HVEVisibleAsset) selected.copy(), mainLane().getEndTime()).execute();
            editor.seekTimeLine(editor.getTimeLine().getCurrentTime(), new SeekFinishedCallback(editPanelController, selected, 1));
            refreshTimeline();
            return;
        }
        String panel = PANELS.get(item.getId());
        Fragment fragment;
        try {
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
            if (asset.getStartTime() <= time && time < asset.getEndTime()) {
                return asset;
            }
        }
        return null;
    }

    /** Back from a second-level menu: no clip stays selected. */
    public void onMenuBack() {
        editPanelController.getSelectedAssetData().setValue(null);
    }

    @Override
    public void onBackPressed() {
        if (!stackManager.popFragment()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        editor.saveProject();
    }

    @Override
    protected void onDestroy() {
        if (EditorHolder.getInstance().getEditor() == editor) {
            EditorHolder.getInstance().setEditor(null);
        }
        super.onDestroy();
    }

    /** A touch on the preview, handed to the panel that shows. */
    public interface TouchListener {
        boolean onTouch(MotionEvent event);
    }
}
