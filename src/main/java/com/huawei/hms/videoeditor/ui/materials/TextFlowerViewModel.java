package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumn;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.store.MaterialsLocalDataManager;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.Collections;
import java.util.List;

/**
 * Word art presets from the materials cloud: the word art column, its pages, and the download of
 * one preset into the app's files.
 */
public class TextFlowerViewModel extends AndroidViewModel {
    private static final String FLOWER_COLUMN = "110000000000000031";
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> emptyLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<MaterialsCutContent>> pageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> boundaryLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> progressLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> successLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> downloadErrorLiveData = new MutableLiveData<>();
    private final MaterialsLocalDataManager materialsManager = new MaterialsLocalDataManager();
    private String columnId;

    public TextFlowerViewModel(Application application) {
        super(application);
    }

    static MutableLiveData<String> getErrorLiveData(TextFlowerViewModel vm) { return vm.errorLiveData; }

    static MutableLiveData<MaterialsDownloadState> getSuccessLiveData(TextFlowerViewModel vm) { return vm.successLiveData; }

    static MutableLiveData<MaterialsDownloadState> getDownloadErrorLiveData(TextFlowerViewModel vm) { return vm.downloadErrorLiveData; }

    static MutableLiveData<MaterialsDownloadState> getProgressLiveData(TextFlowerViewModel vm) { return vm.progressLiveData; }

    static MaterialsLocalDataManager getMaterialsManager(TextFlowerViewModel vm) { return vm.materialsManager; }

    public MutableLiveData<String> getErrorData() { return errorLiveData; }

    public MutableLiveData<String> getEmptyData() { return emptyLiveData; }

    public MutableLiveData<List<MaterialsCutContent>> getPageData() { return pageLiveData; }

    /** True while a further page exists. */
    public MutableLiveData<Boolean> getBoundaryData() { return boundaryLiveData; }

    public MutableLiveData<MaterialsDownloadState> getProgressData() { return progressLiveData; }

    public MutableLiveData<MaterialsDownloadState> getSuccessData() { return successLiveData; }

    public MutableLiveData<MaterialsDownloadState> getFailData() { return downloadErrorLiveData; }

    /** Asks for the word art column; its first child column's first page follows. */
    public void loadColumns() {
        MaterialsCutColumnEvent event = new MaterialsCutColumnEvent();
        event.setColumnId(Collections.singletonList(FLOWER_COLUMN));
        MaterialsCloudDataManager.getColumnsByFatherColumnId(event, new TextFlowerCallback(this));
    }

    public void loadPage(int page) {
        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setColumnId(columnId);
        event.setOffset(page * PAGE_SIZE);
        event.setCount(PAGE_SIZE);
        MaterialsCloudDataManager.getMaterialsByColumnId(event, new TextFlowerCallback(this, page, null));
    }

    /** The column's answer: an empty one posts emptyMessage, else the first page loads. */
    static void handleContentResp(TextFlowerViewModel vm, Object object, int emptyMessage) {
        List<MaterialsCutColumn> columns = ((MaterialsCutColumnResp) object).getMaterialsCutColumnList();
        if (columns != null) {
            for (MaterialsCutColumn column : columns) {
                if (FLOWER_COLUMN.equals(column.getColumnId()) && column.getContents() != null
                        && !column.getContents().isEmpty()) {
                    vm.columnId = column.getContents().get(0).getContentId();
                    vm.loadPage(0);
                    return;
                }
            }
        }
        vm.emptyLiveData.postValue(vm.getApplication().getString(emptyMessage));
    }

    static void handleResult(TextFlowerViewModel vm, Object object, Integer position,
            MaterialsCallBackListener listener) {
        MaterialsCutContentResp resp = (MaterialsCutContentResp) object;
        List<MaterialsCutContent> list = resp.getContentList();
        if (position == 0 && (list == null || list.isEmpty())) {
            vm.emptyLiveData.postValue(vm.getApplication().getString(R.string.result_empty));
            return;
        }
        vm.pageLiveData.postValue(list);
        vm.boundaryLiveData.postValue(resp.getHasNextPage());
    }

    /** Downloads the preset at position of the list; success carries the unpacked folder. */
    public void downloadMaterial(int position, MaterialsCutContent content) {
        MaterialsDownloadState state = new MaterialsDownloadState();
        state.setPosition(position);
        state.setContentId(content.getContentId());
        state.setCutContent(content);
        MaterialsDownLoadEvent event = new MaterialsDownLoadEvent();
        event.setMaterialsId(content.getContentId());
        MaterialsCloudDataManager.getDownLoadUrlById(event, new MaterialsCallBackListener<MaterialsDownLoadUrlResp>() {
            @Override
            public void onFinish(MaterialsDownLoadUrlResp response) {
                MaterialsDownloadResourceEvent resource = new MaterialsDownloadResourceEvent();
                resource.setContext(getApplication());
                resource.setUrl(response.getDownloadUrl());
                resource.setContentId(content.getContentId());
                resource.setContentName(content.getContentName());
                resource.setContentType(content.getType());
                resource.setChecksum(content.getChecksum());
                MaterialsCloudDataManager.downloadResource(resource, new TextFlowerDownloadListener(TextFlowerViewModel.this, state, content));
            }

            @Override
            public void onUpdate(MaterialsDownLoadUrlResp response) {
                onFinish(response);
            }

            @Override
            public void onError(Exception exception) {
                downloadErrorLiveData.postValue(state);
            }
        });
    }
}
