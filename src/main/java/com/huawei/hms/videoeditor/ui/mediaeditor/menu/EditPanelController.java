/*
 * Holds the editor screen's edit state as live data in an activity-scoped view model, so the menu
 * and preview fragments get one shared instance through the activity's ViewModelProvider.
 * Selection, total time and key-frame state are pushed here, and observers in those fragments
 * react. Key-frame lookups compare the playhead, measured from the selected asset's start, against
 * that asset's key-frame timestamps. Toggling adds or removes a key frame there and then pushes
 * the key-frame state again. The static helpers run after seeks and edits, post with postValue so
 * they may be called off the main thread, and re-read the timeline's length.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.keyframe.HVEKeyFrameAbility;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;

/**
 * The editor screen's edit state: the selected clip, whether a panel menu shows, the timeline's
 * length and whether muting is locked.
 */
public class EditPanelController extends ViewModel {
    /**
     * Public so MenuFragment can observe it directly.
     */
    public final MutableLiveData<Boolean> menuVisible = new MutableLiveData<>();
    private final MutableLiveData<HVEAsset> selectedAsset = new MutableLiveData<>();
    private final MutableLiveData<Long> totalTime = new MutableLiveData<>();
    private final MutableLiveData<Boolean> muteLocked = new MutableLiveData<>();
    private HVEEffect selectedEffect;
    /**
     * Built once with SHOW, and ControlInfo's field is final, so getControlInfo always reports
     * SHOW.
     */
    private final ControlInfo controlInfo = new ControlInfo(DefaultPlayControlView.VisibilityState.SHOW);
    /**
     * VideoClipsPlayFragment observes this, and each push reaches the observers even when the
     * value has not changed.
     */
    private final MutableLiveData<DefaultPlayControlView.VisibilityState> keyFrameState = new MutableLiveData<>();
    private MaterialsCutContent selectContent;
    private Class<?> selectClass;

    public MutableLiveData<HVEAsset> getSelectedAssetData() {
        return selectedAsset;
    }

    public HVEAsset getSelectedAsset() {
        return selectedAsset.getValue();
    }

    public HVEEffect getSelectedEffect() {
        return selectedEffect;
    }

    public ControlInfo getControlInfo() {
        return controlInfo;
    }

    public MutableLiveData<Long> getTotalTime() {
        return totalTime;
    }

    public MutableLiveData<Boolean> getMuteLocked() {
        return muteLocked;
    }

    /** The material a panel picked last, and the panel class it came from (null: none). */
    public void setSelectContent(MaterialsCutContent content) {
        selectContent = content;
    }

    public void setSelectClass(Class<?> panelClass) {
        selectClass = panelClass;
    }

    public MutableLiveData<DefaultPlayControlView.VisibilityState> getKeyFrameState() {
        return keyFrameState;
    }

    /** Whether the selected asset has a key frame at the playhead. */
    public boolean isKeyFrameAtPlayhead() {
        return keyFrameIndexAtPlayhead() >= 0;
    }

    /** The index of the selected asset's key frame at the playhead, or -1. */
    private int keyFrameIndexAtPlayhead() {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        HVEAsset asset = getSelectedAsset();
        // No editor, or an asset without key-frame support, both count as no key frame.
        if (editor == null || !(asset instanceof HVEKeyFrameAbility)) {
            return -1;
        }
        // The match must be exact. With the playhead at 5000 and the asset starting at 2000, only
        // a key frame stored at 2000 counts, and one at 1999 gives -1. The difference is autoboxed
        // to Long, and indexOf compares with equals.
        return ((HVEKeyFrameAbility) asset).getAllKeyFrameTimestamp()
            .indexOf(editor.getTimeLine().getCurrentTime() - asset.getStartTime());
    }

    /**
     * The playhead is inside the selected asset: the key-frame button shows, marked when the asset has
     * a key frame at the playhead.
     */
    public void refreshKeyFrame() {
        // Always pushes SHOW with setValue, so this must run on the main thread; observers then
        // re-read isKeyFrameAtPlayhead for the marked state.
        keyFrameState.setValue(DefaultPlayControlView.VisibilityState.SHOW);
    }

    /** The key-frame button: removes the key frame at the playhead, else adds one there. */
    public void toggleKeyFrame() {
        HVEAsset asset = getSelectedAsset();
        if (!(asset instanceof HVEKeyFrameAbility)) {
            return;
        }
        HVEKeyFrameAbility ability = (HVEKeyFrameAbility) asset;
        // The lookup also gives -1 when there is no editor, so in that case this adds a key frame.
        int index = keyFrameIndexAtPlayhead();
        if (index >= 0) {
            // Selects the matching frame first, because removeKeyFrame takes no index.
            ability.selectKeyFrame(index);
            ability.removeKeyFrame();
        } else {
            ability.addKeyFrame();
        }
        // Pushes the state again so the button's marked look follows the add or the remove.
        refreshKeyFrame();
    }

    /** Reads the timeline's length again, after an edit or its undo. */
    public static void handleSeekFinished(EditPanelController controller) {
        // With no editor, the stored length stays as it was.
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        if (editor != null) {
            // postValue lets seek callbacks call this off the main thread; if several posts land
            // before delivery, observers see only the last one.
            controller.totalTime.postValue(editor.getTimeLine().getDuration());
        }
    }

    /** The clip the playhead was moved to becomes the selected one. */
    public static void refreshAssetAfterSeek(EditPanelController controller, HVEAsset asset) {
        // Posting the same asset again still notifies the observers.
        controller.selectedAsset.postValue(asset);
    }

    /** After an edit of the clip: it stays selected and the length is read again. */
    public static void updateAssetAfterSeek(EditPanelController controller, HVEAsset asset) {
        controller.selectedAsset.postValue(asset);
        handleSeekFinished(controller);
    }

    /** After the seek, the selected clip takes the animated picture (time-lapse) video at path. */
    public static void onTimeLapseFile(EditPanelController controller, String path) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        HVEAsset asset = controller.getSelectedAsset();
        if (editor != null && asset != null) {
            HVEVideoLane lane = editor.getTimeLine().getVideoLane(asset.getLaneIndex());
            // Replaces the asset in place at its lane and index. Only a successful replace selects
            // it again and re-reads the length; a missing lane or a failed replace changes
            // nothing.
            if (lane != null && lane.replaceAssetPathImpl(path, asset.getIndex(), false, 0, 0)) {
                updateAssetAfterSeek(controller, asset);
            }
        }
    }

    /** After the seek, the converted clip stays selected and the length is read again. */
    public static void applyTimeLapseAsset(EditPanelController controller, HVEAsset asset) {
        updateAssetAfterSeek(controller, asset);
    }

    /** What the play control shows for the selected asset's key frames. */
    public static class ControlInfo {
        private final DefaultPlayControlView.VisibilityState visibilityState;

        public ControlInfo(DefaultPlayControlView.VisibilityState visibilityState) {
            this.visibilityState = visibilityState;
        }

        public DefaultPlayControlView.VisibilityState getVisibilityState() {
            return visibilityState;
        }
    }

    /** After a material opened for editing: the timeline's length is read again. */
    public void refreshAsset(HVEAsset asset) {
        handleSeekFinished(this);
    }

    /** Told how saving the preview's frame as a picture went (MediaScanCallback). */
    public interface Callback {
        void onPictureSaved(String filePath);

        void onCreateFolderFailed();
    }

    // Members for panels that add an asset (text templates).
    public final MutableLiveData<Boolean> closePanelEvent = new MutableLiveData<>();

    /** After an edit: the timeline's length is read again. */
    public void refreshMenu() {
        handleSeekFinished(this);
    }

    /** The asset with this uuid on any sticker lane becomes the selected one. */
    public void selectAsset(String uuid) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Scans every sticker lane and does not stop at the first match, so if several assets
        // shared the uuid the last one found would end up selected. No match leaves the selection
        // unchanged.
        for (com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane lane : editor.getTimeLine().getAllStickerLane()) {
            for (HVEAsset asset : lane.getAssets()) {
                if (asset.getUuid().equals(uuid)) {
                    selectedAsset.setValue(asset);
                }
            }
        }
    }

    /** Asks the screen to close the open panel. */
    public void closePanel() {
        // Each call pushes true again; observers are notified every time although the value never
        // changes, and setValue needs the main thread.
        closePanelEvent.setValue(true);
    }
}
