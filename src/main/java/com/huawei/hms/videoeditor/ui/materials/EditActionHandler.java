/*
 * Shared view model through which editor screens reach the current editor and exchange timeline
 * state. The editor comes from the EditorHolder singleton on every call, so it may be null, and
 * most methods check for that. The trim helpers change an asset's trim points and time range
 * together: cutPip goes through the undo history and cutAudio changes the asset directly. The rest
 * are LiveData channels and plain fields that one screen sets and another reads, such as the
 * play-head time, the animation span and the text-template selection.
 */
package com.huawei.hms.videoeditor.ui.materials;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.fragment.EditPreviewFragment;

/**
 * The editing screen's view model as the editor's other screens reach it: so far its editor.
 */
public class EditActionHandler extends ViewModel {
    public HuaweiVideoEditor getEditor() {
        return EditorHolder.getInstance().getEditor();
    }

    // Picture-in-picture trims and the main lane's transition icons
    private final MutableLiveData<String> viewUuidData = new MutableLiveData<>();
    /** The asset a trim changed last: the timeline shows its lanes again. */
    public final MutableLiveData<HVEAsset> trimmedAsset = new MutableLiveData<>();

    /** The uuid of the clip view from which the main lane shows no transition icons (null: all show). */
    public MutableLiveData<String> getViewUuidData() {
        return viewUuidData;
    }

    /**
     * The transition of the main lane whose int value key is index (key "from": the one after the
     * clip at index): its duration when duration, else 1; 0 when there is none.
     */
    public long getTransitionValue(int index, String key, boolean duration) {
        // Only video lane 0, the main lane, is searched. Without an editor the lane stays null and
        // the method returns 0.
        HVEVideoLane lane = getEditor() == null ? null : getEditor().getTimeLine().getVideoLane(0);
        if (lane != null) {
            for (HVEEffect effect : lane.getTransitionEffects()) {
                // The first effect whose int value under key equals index wins. For key "from",
                // index 2 and a transition of duration 400, the result is 400 when duration is
                // true and 1 otherwise, so the false form acts as a presence flag.
                if (effect.getIntVal(key) == index) {
                    return duration ? effect.getDuration() : 1;
                }
            }
        }
        return 0;
    }

    /**
     * Trims the picture-in-picture asset by diffTime at its left (1) or right (-1) edge, as one undo
     * step (a negative diffTime lengthens it).
     */
    public void cutPip(HVEAsset asset, long diffTime, int leftOrRight) {
        // The trim is recorded as an Action so it can be undone. apply and redo trim by diffTime
        // and undo trims by -diffTime, which exactly reverses the trim because the trim point and
        // the time range move by the same amount.
        new Action(ActionType.TRIM_ASSET, asset.getEditorReference()) {
            @Override
            public boolean apply() {
                return trim(diffTime);
            }

            @Override
            public boolean redo() {
                return trim(diffTime);
            }

            @Override
            public boolean undo() {
                return trim(-diffTime);
            }

            private boolean trim(long diff) {
                // Value 1 is the left edge, where trimIn and start move together: diff 200 on
                // start 1000 and trimIn 0 gives start 1200 and trimIn 200, with the end unchanged.
                // Any other value takes the right edge, where trimOut grows by diff and the end
                // shrinks by it.
                if (leftOrRight == 1) {
                    asset.setTrimIn(asset.getTrimIn() + diff);
                    asset.setTimeRange(asset.getStartTime() + diff, asset.getEndTime());
                } else {
                    asset.setTrimOut(asset.getTrimOut() + diff);
                    asset.setTimeRange(asset.getStartTime(), asset.getEndTime() - diff);
                }
                return true;
            }

            @Override
            public boolean tryMerge(Action action) {
                // Returning false keeps each trim a separate undo step instead of merging
                // consecutive ones.
                return false;
            }
        }.execute();
        // setValue requires the main thread, so cutPip must be called from it.
        trimmedAsset.setValue(asset);
    }

    // Audio (beat marks, wave tracks): the play head's time, the timeline's zoom and the track refresh.
    private final MutableLiveData<Long> currentTimeData = new MutableLiveData<>();
    private final MutableLiveData<Integer> scaleChangeData = new MutableLiveData<>();
    private final MutableLiveData<Double> widthChangeData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> trackRefreshData = new MutableLiveData<>();
    private boolean footPrintEditing;
    private LiveData<HVEAsset> selectedAssetData;

    /** The editing screen hands on its selection (EditPanelController's). */
    public void setSelectedAssetData(LiveData<HVEAsset> data) {
        selectedAssetData = data;
    }

    public MutableLiveData<Long> getCurrentTimeData() {
        return currentTimeData;
    }

    public void setCurrentTime(long time) {
        // setValue here also ties callers to the main thread.
        currentTimeData.setValue(time);
    }

    public MutableLiveData<Integer> getScaleChangeData() {
        return scaleChangeData;
    }

    public MutableLiveData<Double> getWidthChangeData() {
        return widthChangeData;
    }

    public MutableLiveData<Boolean> getTrackRefreshData() {
        return trackRefreshData;
    }

    /** The timeline's tracks draw again (a beat mark was added or removed). */
    public void refreshTrackView() {
        trackRefreshData.setValue(true);
    }

    public void setFootPrintEditing(boolean editing) {
        footPrintEditing = editing;
    }

    /** Cuts diffTime ms off the sound's start (leftOrRight 1) or end (-1); less than 0 opens it again. */
    public void cutAudio(HVEAsset asset, long diffTime, int leftOrRight) {
        // The arithmetic is the same as in cutPip's trim, but it is applied directly with no
        // Action, so this change does not enter the undo history.
        if (leftOrRight == 1) {
            asset.setTrimIn(asset.getTrimIn() + diffTime);
            asset.setTimeRange(asset.getStartTime() + diffTime, asset.getEndTime());
        } else {
            asset.setTrimOut(asset.getTrimOut() + diffTime);
            asset.setTimeRange(asset.getStartTime(), asset.getEndTime() - diffTime);
        }
    }

    private EditPreviewFragment editPreviewFragment;

    /** The editing screen's timeline fragment (whether it plays). */
    public EditPreviewFragment getEditPreviewFragment() {
        return editPreviewFragment;
    }

    public void setEditPreviewFragment(EditPreviewFragment fragment) {
        editPreviewFragment = fragment;
    }

    public void seekTimeLine(long time) {
        // Without an editor the seek is silently skipped.
        if (getEditor() != null) {
            getEditor().seekTimeLine(time);
        }
    }

    /** Whether the asset is still on one of the timeline's audio lanes. */
    public boolean isAssetValid(HVEAsset asset) {
        if (getEditor() != null && asset != null) {
            // Only audio lanes are searched, so an asset on any other lane returns false. A null
            // asset or a missing editor also returns false.
            for (com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane lane : getEditor().getTimeLine().getAllAudioLane()) {
                if (lane.getAssets().contains(asset)) {
                    return true;
                }
            }
        }
        return false;
    }

    // The animation span the track shows for the selected asset (null: none), and the asset the preview selects
    private final MutableLiveData<long[]> animationRange = new MutableLiveData<>();
    private String selectedUuid;

    public void updateAnimationRange(long startTime, long endTime) {
        // postValue lets any thread report the span. A new array is posted each time, so a
        // delivered value is never changed afterwards.
        animationRange.postValue(new long[] {startTime, endTime});
    }

    public void resetEditState() {
        // Posting null clears the span.
        animationRange.postValue(null);
    }

    public void setSelectedUuid(String uuid) {
        selectedUuid = uuid;
    }

    // Text template state: the asset being edited, its time range and the text still to apply to it.
    private HVEAsset selectedAsset;

    private String pendingText;

    private long startTime;

    private long endTime;

    /** The asset being edited, else the editing screen's selection. */
    public HVEAsset getSelectedAsset() {
        // An asset set through setSelectedAsset takes precedence. After setSelectedAsset(null) the
        // editing screen's selection is used, and with neither set the result is null.
        return selectedAsset != null ? selectedAsset : selectedAssetData == null ? null : selectedAssetData.getValue();
    }

    public void setSelectedAsset(HVEAsset asset) {
        selectedAsset = asset;
    }

    public String getPendingText() {
        return pendingText;
    }

    public void setPendingText(String text) {
        pendingText = text;
    }

    /** The selected text takes text. */
    public void applyText(String text) {
        // Only the explicitly set asset is used, not the fallback from getSelectedAsset, and only
        // when it is a word asset; otherwise the call does nothing.
        if (selectedAsset instanceof HVEWordAsset) {
            ((HVEWordAsset) selectedAsset).setText(text);
        }
    }

    /** The time range the edited asset covers. */
    public void updateTimeRange(long start, long end) {
        startTime = start;
        endTime = end;
    }
}
