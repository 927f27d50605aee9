/*
 * Runs the bubble list in two steps and a download. loadColumns asks the cloud for the children of
 * column(); handleResult(vm, object, emptyMessage) keeps the first child's content id in columnId
 * and asks for page 0, and later pages come through loadMaterials with that id. Page answers reach
 * pageLiveData and boundaryLiveData through the other handleResult. A download first asks for a
 * URL and then fetches the resource. Subclasses swap the parent column and the listeners by
 * overriding column() and the factory methods, so the flow itself stays here.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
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
 * Text bubbles from the materials cloud: the bubble column, its pages, and the download of one
 * bubble into the app's files. The word art list is the same over its own column.
 */
public class TextBubblesViewModel extends AndroidViewModel {
    /**
     * Parent column id sent to the cloud; column() returns it unless a subclass overrides
     * column().
     */
    private static final String BUBBLE_COLUMN = "110000000000000032";
    /**
     * Items per page: a page's offset is the page number times this, so page 3 starts at item 60.
     */
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> emptyLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<MaterialsCutContent>> pageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> boundaryLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> downloadProgressLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> downloadCompleteLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> downloadErrorLiveData = new MutableLiveData<>();
    /**
     * Local materials store, reached by the download listeners through getMaterialsRepository.
     */
    private final MaterialsLocalDataManager materialsRepository = new MaterialsLocalDataManager();
    /**
     * Id of the child column whose pages are loaded; null until handleResult sets it from the
     * column answer, and loadMaterials sends whatever it holds.
     */
    private String columnId;

    public TextBubblesViewModel(Application application) {
        super(application);
    }

    /** The parent column this list comes from. */
    protected String column() {
        return BUBBLE_COLUMN;
    }

    /**
     * loadColumns, loadMaterials and downloadMaterial get their listeners from these factories, so
     * an override routes every answer to the subclass's own callbacks.
     */
    protected MaterialsCallBackListener columnsCallback() {
        return new TextBubblesCallback(this);
    }

    protected MaterialsCallBackListener pageCallback(int page) {
        return new TextBubblesTypedCallback(this, page, null);
    }

    protected MaterialsDownloadListener downloadListener(MaterialsDownloadState state, MaterialsCutContent content) {
        return new TextBubbleDownloadListener(this, state, content);
    }

    /**
     * These static accessors let the callback and listener classes in this package reach the
     * private LiveData and store of a given instance.
     */
    static MutableLiveData<String> getErrorLiveData(TextBubblesViewModel vm) { return vm.errorLiveData; }

    static MutableLiveData<MaterialsDownloadState> getDownloadCompleteLiveData(TextBubblesViewModel vm) { return vm.downloadCompleteLiveData; }

    static MutableLiveData<MaterialsDownloadState> getDownloadErrorLiveData(TextBubblesViewModel vm) { return vm.downloadErrorLiveData; }

    static MutableLiveData<MaterialsDownloadState> getDownloadProgressLiveData(TextBubblesViewModel vm) { return vm.downloadProgressLiveData; }

    static MaterialsLocalDataManager getMaterialsRepository(TextBubblesViewModel vm) { return vm.materialsRepository; }

    public MutableLiveData<String> getErrorData() { return errorLiveData; }

    public MutableLiveData<String> getEmptyData() { return emptyLiveData; }

    public MutableLiveData<List<MaterialsCutContent>> getPageData() { return pageLiveData; }

    /** True while a further page exists. */
    public MutableLiveData<Boolean> getBoundaryData() { return boundaryLiveData; }

    public MutableLiveData<MaterialsDownloadState> getProgressData() { return downloadProgressLiveData; }

    public MutableLiveData<MaterialsDownloadState> getSuccessData() { return downloadCompleteLiveData; }

    public MutableLiveData<MaterialsDownloadState> getFailData() { return downloadErrorLiveData; }

    /** Asks for the bubble column; its first child column's first page follows. */
    public void loadColumns() {
        MaterialsCutColumnEvent event = new MaterialsCutColumnEvent();
        // The request takes a list, but only the one parent column is asked for.
        event.setColumnId(Collections.singletonList(column()));
        MaterialsCloudDataManager.getColumnsByFatherColumnId(event, columnsCallback());
    }

    /**
     * Page numbers start at 0. Each call fetches one page, and its listener is told the page
     * number, which decides the empty-list rule in handleResult.
     */
    public void loadMaterials(Integer page) {
        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setColumnId(columnId);
        // For example, page 2 asks for 20 items from offset 40.
        event.setOffset(page * PAGE_SIZE);
        event.setCount(PAGE_SIZE);
        MaterialsCloudDataManager.getMaterialsByColumnId(event, pageCallback(page));
    }

    /** The column's answer: an empty one posts emptyMessage, else the first page loads. */
    static void handleResult(TextBubblesViewModel vm, Object object, int emptyMessage) {
        // The cast assumes a column request's answer. A null column list falls through to the
        // empty message.
        List<MaterialsCutColumn> columns = ((MaterialsCutColumnResp) object).getMaterialsCutColumnList();
        if (columns != null) {
            for (MaterialsCutColumn column : columns) {
                // Only the entry whose id equals column() counts, and of its children only the
                // first; other returned columns are ignored.
                if (vm.column().equals(column.getColumnId()) && column.getContents() != null
                        && !column.getContents().isEmpty()) {
                    vm.columnId = column.getContents().get(0).getContentId();
                    vm.loadMaterials(0);
                    return;
                }
            }
        }
        // Reached when no matching column has children, so the view gets a text instead of a list.
        vm.emptyLiveData.postValue(vm.getApplication().getString(emptyMessage));
    }

    static void handleResult(TextBubblesViewModel vm, Object object, Integer position,
            MaterialsCallBackListener listener) {
        MaterialsCutContentResp resp = (MaterialsCutContentResp) object;
        List<MaterialsCutContent> list = resp.getContentList();
        // Only an empty first page means the list is empty; an empty or null later page is still
        // posted, with its hasNextPage flag.
        if (position == 0 && (list == null || list.isEmpty())) {
            vm.emptyLiveData.postValue(vm.getApplication().getString(R.string.result_empty));
            return;
        }
        vm.pageLiveData.postValue(list);
        vm.boundaryLiveData.postValue(resp.getHasNextPage());
    }

    /** Downloads the bubble at position of the grid; success carries the unpacked folder. */
    public void downloadMaterial(int previousPosition, int position, int dataPosition, MaterialsCutContent content) {
        // The same state object goes to the download listener and, on a URL failure, to
        // downloadErrorLiveData, so observers can tell which grid cell it belongs to.
        MaterialsDownloadState state = new MaterialsDownloadState();
        state.setPreviousPosition(previousPosition);
        state.setPosition(position);
        state.setDataPosition(dataPosition);
        state.setContentId(content.getContentId());
        state.setCutContent(content);
        MaterialsDownLoadEvent event = new MaterialsDownLoadEvent();
        event.setMaterialsId(content.getContentId());
        // There are two steps: the content id gets a download URL, and the resource is then
        // fetched from that URL with the listener from downloadListener().
        MaterialsCloudDataManager.getDownLoadUrlById(event, new MaterialsCallBackListener<MaterialsDownLoadUrlResp>() {
            @Override
            public void onFinish(MaterialsDownLoadUrlResp response) {
                MaterialsDownloadResourceEvent resource = MaterialsDownloadResourceEvent.of(getApplication(), content);
                resource.setUrl(response.getDownloadUrl());
                MaterialsCloudDataManager.downloadResource(resource, downloadListener(state, content));
            }

            // An interim URL answer starts the download the same way as the final one.
            @Override
            public void onUpdate(MaterialsDownLoadUrlResp response) {
                onFinish(response);
            }

            @Override
            public void onError(Exception exception) {
                // When no URL comes back, no resource download starts; only the error LiveData
                // hears of it.
                downloadErrorLiveData.postValue(state);
            }
        });
    }
}
