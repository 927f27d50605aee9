/*
 * Fragments observe the seven LiveData fields. loadMaterials posts a page of contents and its
 * has-next flag, or an error or toast message. downloadMaterial builds a MaterialsDownloadState
 * and passes it, with the three download LiveData, to a DownloadStateListener, which posts
 * progress, success or failure. Results come back through MaterialsCloudDataManager callbacks, so
 * every value is set with postValue, which works from any thread.
 */
package com.huawei.hms.videoeditor.ui.common;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.materials.DownloadStateListener;

import java.util.List;

/**
 * One column of cloud materials, page by page, and the download of one of them (its address
 * already on the content) into the app's files.
 */
public class MaterialsViewModel extends BaseViewModel {
    /**
     * Items per request: page n starts at offset n * 20, so page 2 asks for items 40 to 59.
     */
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<List<MaterialsCutContent>> pageData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadMoreState = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> downloadProgress = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> downloadSuccess = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> downloadFail = new MutableLiveData<>();

    public MaterialsViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<MaterialsCutContent>> getPageData() { return pageData; }

    /** True while the column has a further page. */
    public MutableLiveData<Boolean> getLoadMoreState() { return loadMoreState; }

    public MutableLiveData<String> getErrorMessage() { return errorMessage; }

    public MutableLiveData<String> getToastMessage() { return toastMessage; }

    public MutableLiveData<MaterialsDownloadState> getDownloadProgress() { return downloadProgress; }

    public MutableLiveData<MaterialsDownloadState> getDownloadSuccess() { return downloadSuccess; }

    public MutableLiveData<MaterialsDownloadState> getDownloadFail() { return downloadFail; }

    /** Asks for page (from 0) of the column; an empty or failed first page is an error message, a failed later page a toast. */
    public void loadMaterials(MaterialsCutContent column, Integer page) {
        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setColumnId(column.getContentId());
        // page is an Integer and is unboxed here, so a null page throws before any request is
        // sent.
        event.setOffset(page * PAGE_SIZE);
        event.setCount(PAGE_SIZE);
        MaterialsCloudDataManager.getMaterialsByColumnId(event, new MaterialsCallBackListener<MaterialsCutContentResp>() {
            @Override
            public void onFinish(MaterialsCutContentResp response) {
                List<MaterialsCutContent> list = response.getContentList();
                // Only an empty first page counts as an error; an empty or null later page is
                // still posted to pageData along with its has-next flag.
                if (page == 0 && (list == null || list.isEmpty())) {
                    errorMessage.postValue(getApplication().getString(R.string.result_empty));
                    return;
                }
                loadMoreState.postValue(response.getHasNextPage());
                pageData.postValue(list);
            }

            @Override
            public void onUpdate(MaterialsCutContentResp response) {
                // An intermediate update is handled exactly like the final result, so each update
                // posts the page again.
                onFinish(response);
            }

            @Override
            public void onError(Exception exception) {
                // The text is the same in both cases; page only chooses the channel: errorMessage
                // for the first page, toastMessage for any later one.
                String message = getApplication().getString(R.string.result_illegal);
                if (page == 0) {
                    errorMessage.postValue(message);
                } else {
                    toastMessage.postValue(message);
                }
            }
        });
    }

    /** Downloads content, shown at position (dataPosition in the list); success carries its unpacked folder. */
    public void downloadMaterial(int position, int dataPosition, MaterialsCutContent content) {
        // The state carries both positions, the id and the content, so observers of progress,
        // success and failure can tell which grid item a report belongs to.
        MaterialsDownloadState state = new MaterialsDownloadState();
        state.setPosition(position);
        state.setDataPosition(dataPosition);
        state.setContentId(content.getContentId());
        state.setContent(content);
        // The event is built from the application and the content alone; nothing else about the
        // download is passed here.
        MaterialsDownloadResourceEvent event = MaterialsDownloadResourceEvent.of(getApplication(), content);
        MaterialsCloudDataManager.downloadResource(event,
            new DownloadStateListener(state, content, downloadProgress, downloadSuccess, downloadFail));
    }
}
