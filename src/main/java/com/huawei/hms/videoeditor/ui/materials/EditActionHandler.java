package com.huawei.hms.videoeditor.ui.materials;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;

/**
 * The editing screen's view model as the editor's other screens reach it: so far its editor.
 */
public class EditActionHandler extends ViewModel {
    public HuaweiVideoEditor getEditor() {
        return EditorHolder.getInstance().getEditor();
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

    public HVEAsset getSelectedAsset() {
        return selectedAssetData == null ? null : selectedAssetData.getValue();
    }

    public MutableLiveData<Long> getCurrentTimeData() {
        return currentTimeData;
    }

    public void setCurrentTime(long time) {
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

    public boolean isFootPrintEditing() {
        return footPrintEditing;
    }

    /** Cuts diffTime ms off the sound's start (leftOrRight 1) or end (-1); less than 0 opens it again. */
    public void cutAudio(HVEAsset asset, long diffTime, int leftOrRight) {
        if (leftOrRight == 1) {
            asset.setTrimIn(asset.getTrimIn() + diffTime);
            asset.setTimeRange(asset.getStartTime() + diffTime, asset.getEndTime());
        } else {
            asset.setTrimOut(asset.getTrimOut() + diffTime);
            asset.setTimeRange(asset.getStartTime(), asset.getEndTime() - diffTime);
        }
    }

    public void seekTimeLine(long time) {
        if (getEditor() != null) {
            getEditor().seekTimeLine(time);
        }
    }

    /** Whether the asset is still on one of the timeline's audio lanes. */
    public boolean isAssetValid(HVEAsset asset) {
        if (getEditor() != null && asset != null) {
            for (com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane lane : getEditor().getTimeLine().getAllAudioLane()) {
                if (lane.getAssets().contains(asset)) {
                    return true;
                }
            }
        }
        return false;
    }
}
