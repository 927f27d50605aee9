/*
 * Loads the top-level material columns under a fixed root column id and publishes the first
 * column's contents to observers through LiveData. loadTopColumns sends the request with
 * MaterialViewModelCallback. That callback calls the static handleColumnsResponse for partial and
 * final responses and posts errors into errorData through accessErrorData. An empty column list
 * posts a localized empty-result message instead of contents.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumn;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * View model for material columns
 */
public class MaterialViewModel extends AndroidViewModel {
    private MutableLiveData<String> errorData = new MutableLiveData<>();

    private final MutableLiveData<String> emptyMessageData = new MutableLiveData<>();

    /**
     * Written only through setSelectedContent. This class has no getter for it.
     */
    private MutableLiveData<MaterialsCutContent> selectedContentData = new MutableLiveData<>();

    private MutableLiveData<List<MaterialsCutContent>> contentListData = new MutableLiveData<>();

    /**
     * Public, and never written inside this class.
     */
    public MutableLiveData<Boolean> refreshCompleteData = new MutableLiveData<>();

    public MutableLiveData<Boolean> loadingData = new MutableLiveData<>();

    public MaterialViewModel(Application application) {
        super(application);
    }

    // Accessors used by the network callback
    public static void handleColumnsResponse(MaterialViewModel viewModel, MaterialsCutColumnResp response) {
        viewModel.applyColumnsResponse(response);
    }

    public static MutableLiveData accessErrorData(MaterialViewModel viewModel) {
        return viewModel.errorData;
    }

    public MutableLiveData<List<MaterialsCutContent>> getContentListData() {
        return contentListData;
    }

    public MutableLiveData<String> getEmptyMessageData() {
        return emptyMessageData;
    }

    public MutableLiveData<String> getErrorData() {
        return errorData;
    }

    public MutableLiveData<Boolean> getRefreshCompleteData() {
        return refreshCompleteData;
    }

    public MutableLiveData<Boolean> getLoadingData() {
        return loadingData;
    }
    public void loadTopColumns() {
        // Fixed root column id, so every call asks for the same parent.
        List<String> requestIds = Collections.singletonList("110000000000000011");
        MaterialsCutColumnEvent event = new MaterialsCutColumnEvent();
        event.setColumnId(requestIds);
        MaterialsCloudDataManager.getColumnsByFatherColumnId(event, new MaterialViewModelCallback(this));
    }

    private void applyColumnsResponse(MaterialsCutColumnResp response) {
        List<MaterialsCutColumn> materialsCutColumns = response.getMaterialsCutColumnList();
        // A null column list posts nothing at all.
        if (materialsCutColumns != null && materialsCutColumns.size() == 0) {
            SmartLog.i("MaterialViewModel", "materialsCutContents:"
                    + materialsCutColumns.size());
            emptyMessageData.postValue(getApplication().getString(R.string.result_empty));
        }
        if (materialsCutColumns != null && materialsCutColumns.size() > 0) {
            // The loop breaks after the first column, so only its contents are published and later
            // columns are ignored.
            for (MaterialsCutColumn column : materialsCutColumns) {
                ArrayList<MaterialsCutContent> columnContent = new ArrayList<>(column.getContents());
                contentListData.postValue(columnContent);
                break;
            }
        }
    }

    /**
     * postValue allows calls from any thread. If several values are posted before delivery,
     * observers see only the latest.
     */
    public void setSelectedContent(MaterialsCutContent content) {
        selectedContentData.postValue(content);
    }
}
