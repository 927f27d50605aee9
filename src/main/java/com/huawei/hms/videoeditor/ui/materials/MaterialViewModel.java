package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.u_2;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumn;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for material columns
 */
public class MaterialViewModel extends AndroidViewModel {
    private u_2<String> errorData = new u_2<>();

    private final u_2<String> emptyMessageData = new u_2<>();

    private u_2<MaterialsCutContent> selectedContentData = new u_2<>();

    private u_2<List<MaterialsCutContent>> contentListData = new u_2<>();

    public u_2<Boolean> refreshCompleteData = new u_2<>();

    public u_2<Boolean> loadingData = new u_2<>();

    public MaterialViewModel(Application application) {
        super(application);
    }

    // Accessors used by the network callback
    public static void handleColumnsResponse(MaterialViewModel viewModel, MaterialsCutColumnResp response) {
        viewModel.applyColumnsResponse(response);
    }

    public static u_2 accessErrorData(MaterialViewModel viewModel) {
        return viewModel.errorData;
    }

    public u_2<List<MaterialsCutContent>> getContentListData() {
        return contentListData;
    }

    public u_2<String> getEmptyMessageData() {
        return emptyMessageData;
    }

    public u_2<String> getErrorData() {
        return errorData;
    }

    public u_2<Boolean> getRefreshCompleteData() {
        return refreshCompleteData;
    }

    public u_2<Boolean> getLoadingData() {
        return loadingData;
    }
    /**
     * Requests the children of a fixed root column id. Results are handled by
     * MaterialViewModelCallback.
     */
    public void loadTopColumns() {
        List requestIds = androidx.activity.e_2.x("110000000000000011");
        MaterialsCutColumnEvent event = new MaterialsCutColumnEvent();
        event.setColumnId(requestIds);
        MaterialsCloudDataManager.getColumnsByFatherColumnId(event, new MaterialViewModelCallback(this));
    }

    /**
     * A null list posts nothing, and an empty one posts the result_empty text. Otherwise only the
     * first column's contents are posted, copied into a new list. That column's contents must not
     * be null, or the copy throws.
     */
    private void applyColumnsResponse(MaterialsCutColumnResp response) {
        List<MaterialsCutColumn> materialsCutColumns = response.getMaterialsCutColumnList();
        if (materialsCutColumns != null && materialsCutColumns.size() == 0) {
            SmartLog.i("MaterialViewModel", "materialsCutContents:"
                    + materialsCutColumns.size());
            emptyMessageData.i(getApplication().getString(R.string.result_empty));
        }
        if (materialsCutColumns != null && materialsCutColumns.size() > 0) {
            // The loop ends after its first pass, so later columns are ignored.
            for (MaterialsCutColumn column : materialsCutColumns) {
                ArrayList<MaterialsCutContent> columnContent = new ArrayList<>(column.getContents());
                contentListData.i(columnContent);
                break;
            }
        }
    }

    public void setSelectedContent(MaterialsCutContent content) {
        selectedContentData.i(content);
    }
}
