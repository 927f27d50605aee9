/*
 * Loads the sound effect list from the material cloud and exposes it as live data. loadColumns
 * asks MaterialsCloudDataManager for the child columns of one fixed parent column, and passes a
 * SoundEffectCallBack that sends each response back through handleColumnsResp into parseColumns.
 * parseColumns posts the contents of the first child column that has the same id and a non-empty
 * list. Request errors end up in errorLiveData. contentLiveData separately holds whatever item the
 * UI reports through postSelectedContent.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumn;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 音效列表
 */
public class SoundEffectViewModel2 extends androidx.lifecycle.AndroidViewModel {
    private MutableLiveData<MaterialsCutContent> contentLiveData = new MutableLiveData<>();

    private MutableLiveData<List<MaterialsCutContent>> contentListLiveData = new MutableLiveData<>();

    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public SoundEffectViewModel2(Application application) {
        super(application);
    }

    public static void handleColumnsResp(SoundEffectViewModel2 vm, MaterialsCutColumnResp response) {
        vm.parseColumns(response);
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<MaterialsCutContent> getContentLiveData() {
        return contentLiveData;
    }

    /**
     * 加载音效列表
     */
    public void loadColumns() {
        // This id must match the one parseColumns compares against, or no list is ever posted.
        List<String> columnColumns = new ArrayList<>();
        columnColumns.add("110000000000000013");
        MaterialsCutColumnEvent columnEvent = new MaterialsCutColumnEvent();
        columnEvent.setColumnId(columnColumns);
        MaterialsCloudDataManager.getColumnsByFatherColumnId(columnEvent, new SoundEffectCallBack(this));
    }

    /**
     * Returns the raw type so MaterialsUtils can receive it from the callback class.
     */
    public static MutableLiveData errorLiveDataOf(SoundEffectViewModel2 vm) {
        return vm.errorLiveData;
    }

    private void parseColumns(MaterialsCutColumnResp response) {
        List<MaterialsCutColumn> materialsCutColumns = response.getMaterialsCutColumnList();
        // A null or empty response posts nothing, so observers keep whatever list they had before.
        if (materialsCutColumns == null || materialsCutColumns.size() <= 0) {
            return;
        }
        for (MaterialsCutColumn column : materialsCutColumns) {
            if (column.getColumnId().equals("110000000000000013")) { // 音效列表ID
                // A matching column with no contents is skipped, and the loop keeps looking for a
                // later match.
                if (null != column.getContents() && column.getContents().size() > 0) {
                    this.contentListLiveData.postValue(column.getContents());
                    // Stopping here ensures at most one list is posted per response.
                    return;
                }
            }
        }
    }

    public MutableLiveData<List<MaterialsCutContent>> getContentListLiveData() {
        return contentListLiveData;
    }

    public void postSelectedContent(MaterialsCutContent content) {
        contentLiveData.postValue(content);
    }
}
