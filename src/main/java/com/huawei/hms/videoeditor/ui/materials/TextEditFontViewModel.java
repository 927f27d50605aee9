/*
 * Runs the font list and font downloads against the materials cloud. loadFonts asks for the
 * children of the font column, handleFontResult keeps the first child's content id and asks for
 * page 0, and handlePagedFontResult posts each page with its hasNextPage flag. loadingLiveData
 * stays true from loadFonts until either a column answer without children or any page answer
 * arrives. A download first asks for a URL, then fetches the resource through a
 * DownloadStateListener that writes straight to this model's progress, success and fail LiveData.
 */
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
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.Collections;
import java.util.List;

/**
 * Fonts from the materials cloud: the font column, its pages of fonts, and the download of one
 * font into the app's files.
 */
public class TextEditFontViewModel extends AndroidViewModel {
    private static final String FONT_COLUMN = "110000000000000015";

    /**
     * Items per page: page n starts at item n × 20, so page 3 starts at 60.
     */
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> emptyLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<MaterialsCutContent>> pageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> boundaryLiveData = new MutableLiveData<>();
    /**
     * Set with setValue in loadFonts, which therefore must run on the main thread; the callbacks
     * clear it with postValue.
     */
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> progressLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> successLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> failLiveData = new MutableLiveData<>();
    /**
     * Child column whose pages are fetched; handleFontResult sets it before it calls loadPage(0).
     */
    private String columnId;

    public TextEditFontViewModel(Application application) {
        super(application);
    }

    /**
     * Static accessor for the font callbacks in this package.
     */
    public static MutableLiveData<String> getErrorLiveData(TextEditFontViewModel vm) { return vm.errorLiveData; }

    public MutableLiveData<String> getErrorData() { return errorLiveData; }

    public MutableLiveData<String> getEmptyData() { return emptyLiveData; }

    public MutableLiveData<List<MaterialsCutContent>> getPageData() { return pageLiveData; }

    /** True while a further page exists. */
    public MutableLiveData<Boolean> getBoundaryData() { return boundaryLiveData; }

    public MutableLiveData<Boolean> getLoadingData() { return loadingLiveData; }

    public MutableLiveData<MaterialsDownloadState> getProgressData() { return progressLiveData; }

    public MutableLiveData<MaterialsDownloadState> getSuccessData() { return successLiveData; }

    public MutableLiveData<MaterialsDownloadState> getFailData() { return failLiveData; }

    /** Asks for the font column; its first child column's first page follows. */
    public void loadFonts() {
        // Only a fresh load raises the loading flag; loadPage does not, so later pages load
        // without it.
        loadingLiveData.setValue(true);
        MaterialsCutColumnEvent event = new MaterialsCutColumnEvent();
        event.setColumnId(Collections.singletonList(FONT_COLUMN));
        MaterialsCloudDataManager.getColumnsByFatherColumnId(event, new TextEditFontListener(this));
    }

    public void loadPage(int page) {
        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setColumnId(columnId);
        // For example, page 2 asks for 20 items from offset 40.
        event.setOffset(page * PAGE_SIZE);
        event.setCount(PAGE_SIZE);
        // The wrapper is given the page number so that handlePagedFontResult can apply the
        // first-page empty rule.
        MaterialsCloudDataManager.getMaterialsByColumnId(event, new TextFontCallbackWrapper(this, page, null));
    }

    /** The font column's answer: an empty one posts emptyMessage, else the first page loads. */
    static void handleFontResult(TextEditFontViewModel vm, Object object, int emptyMessage) {
        List<MaterialsCutColumn> columns = ((MaterialsCutColumnResp) object).getMaterialsCutColumnList();
        if (columns != null) {
            for (MaterialsCutColumn column : columns) {
                // The first matching column that has children wins, and its first child's content
                // id becomes the page column.
                if (FONT_COLUMN.equals(column.getColumnId()) && column.getContents() != null
                        && !column.getContents().isEmpty()) {
                    vm.columnId = column.getContents().get(0).getContentId();
                    vm.loadPage(0);
                    return;
                }
            }
        }
        // With no usable column, this is the only place that clears loading before the empty text
        // is shown.
        vm.loadingLiveData.postValue(false);
        vm.emptyLiveData.postValue(vm.getApplication().getString(emptyMessage));
    }

    static void handlePagedFontResult(TextEditFontViewModel vm, Object object, Integer pageIndex,
            MaterialsCallBackListener listener) {
        MaterialsCutContentResp resp = (MaterialsCutContentResp) object;
        List<MaterialsCutContent> list = resp.getContentList();
        // Loading is cleared for every page answer, including an empty first page.
        vm.loadingLiveData.postValue(false);
        // Only an empty page 0 counts as no fonts; later pages are posted even when empty or null.
        if (pageIndex == 0 && (list == null || list.isEmpty())) {
            vm.emptyLiveData.postValue(vm.getApplication().getString(R.string.result_empty));
            return;
        }
        vm.pageLiveData.postValue(list);
        vm.boundaryLiveData.postValue(resp.getHasNextPage());
    }

    /** Downloads the font at position of the list; success carries the unpacked folder. */
    public void downloadFont(int position, MaterialsCutContent content) {
        // Only the position and the content are set on the state; observers use them to tell which
        // row the result belongs to.
        MaterialsDownloadState state = new MaterialsDownloadState();
        state.setPosition(position);
        state.setCutContent(content);
        MaterialsDownLoadEvent event = new MaterialsDownLoadEvent();
        event.setMaterialsId(content.getContentId());
        MaterialsCloudDataManager.getDownLoadUrlById(event, new MaterialsCallBackListener<MaterialsDownLoadUrlResp>() {
            @Override
            public void onFinish(MaterialsDownLoadUrlResp response) {
                MaterialsDownloadResourceEvent resource = MaterialsDownloadResourceEvent.of(getApplication(), content);
                resource.setUrl(response.getDownloadUrl());
                // The listener gets the three download LiveData directly rather than this model.
                MaterialsCloudDataManager.downloadResource(resource,
                    new DownloadStateListener(state, content, progressLiveData, successLiveData, failLiveData));
            }

            // An interim URL answer starts the download the same way as the final one.
            @Override
            public void onUpdate(MaterialsDownLoadUrlResp response) {
                onFinish(response);
            }

            @Override
            public void onError(Exception exception) {
                // When no URL comes back, no resource download starts and the state goes to the
                // fail LiveData.
                failLiveData.postValue(state);
            }
        });
    }
}
