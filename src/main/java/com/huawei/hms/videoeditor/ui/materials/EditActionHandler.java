package com.huawei.hms.videoeditor.ui.materials;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;

/**
 * The editing screen's view model as the editor's other screens reach it: so far its editor.
 */
public class EditActionHandler extends ViewModel {
    public HuaweiVideoEditor getEditor() {
        return EditorHolder.getInstance().getEditor();
    }

    // The animation span the track shows for the selected asset (null: none), and the asset the preview selects
    private final MutableLiveData<long[]> animationRange = new MutableLiveData<>();
    private String selectedUuid;

    public void updateAnimationRange(long startTime, long endTime) {
        animationRange.postValue(new long[] {startTime, endTime});
    }

    public void resetEditState() {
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

    public HVEAsset getSelectedAsset() {
        return selectedAsset;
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
