/*
 * Fetches speed curves through MaterialsCloudDataManager and posts the results to LiveData that
 * the panel observes. loadColumn resolves the curve column and starts page 0. Later pages go
 * through loadMaterials with the saved column. downloadMaterial hands the state of each download
 * to a DownloadStateListener. Results are sent with postValue, so observers get them on the main
 * thread even when callbacks run elsewhere.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.speed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumn;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.materials.DownloadStateListener;

import java.util.Collections;
import java.util.List;

/**
 * The speed curves of the materials cloud (column 110000000000000017): pages of curves and their
 * downloads, posted to the speed panel.
 */
public class SpeedViewModel extends AndroidViewModel {
    static final String CURVE_COLUMN = "110000000000000017";
    private static final int PAGE_SIZE = 20;

    /**
     * Page 0 results; each value replaces the shown list.
     */
    final MutableLiveData<List<MaterialsCutContent>> pageData = new MutableLiveData<>();
    /**
     * Pages after 0, kept apart from pageData so the observer can tell an append from a
     * replacement.
     */
    final MutableLiveData<List<MaterialsCutContent>> moreData = new MutableLiveData<>();
    final MutableLiveData<MaterialsDownloadState> downloadSuccess = new MutableLiveData<>();
    final MutableLiveData<MaterialsDownloadState> downloadFailed = new MutableLiveData<>();
    final MutableLiveData<MaterialsDownloadState> downloadProgress = new MutableLiveData<>();
    /**
     * Both empty results and request errors land here, as text.
     */
    final MutableLiveData<String> errorText = new MutableLiveData<>();
    final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Starts false, so no further page is asked for before the first response.
     */
    final MutableLiveData<Boolean> hasNextPage = new MutableLiveData<>(false);
    /**
     * The column resolved by loadColumn, kept for loading later pages.
     */
    MaterialsCutContent column;

    public SpeedViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<MaterialsCutContent>> getPageData() {
        return pageData;
    }

    public MutableLiveData<List<MaterialsCutContent>> getMoreData() {
        return moreData;
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadSuccess() {
        return downloadSuccess;
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadFailed() {
        return downloadFailed;
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadProgress() {
        return downloadProgress;
    }

    public MutableLiveData<String> getErrorText() {
        return errorText;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public boolean hasNextPage() {
        // A null value counts as false.
        return Boolean.TRUE.equals(hasNextPage.getValue());
    }

    /** Finds the curve column, then loads its first page. */
    public void loadColumn() {
        // Cleared when the column lookup fails or when the first page's request returns, so it
        // stays true across both calls.
        loading.postValue(true);
        MaterialsCutColumnEvent event = new MaterialsCutColumnEvent();
        event.setColumnId(Collections.singletonList(CURVE_COLUMN));
        MaterialsCloudDataManager.getColumnsByFatherColumnId(event, new Listener<MaterialsCutColumnResp>() {
            @Override
            public void onFinish(MaterialsCutColumnResp resp) {
                // Only the first content of the first returned column is used. A missing or empty
                // list at either level ends with the empty text.
                List<MaterialsCutColumn> columns = resp.getMaterialsCutColumnList();
                if (columns == null || columns.isEmpty() || columns.get(0).getContents() == null
                        || columns.get(0).getContents().isEmpty()) {
                    loading.postValue(false);
                    errorText.postValue(getApplication().getString(R.string.result_empty));
                    return;
                }
                column = columns.get(0).getContents().get(0);
                loadMaterials(column, 0);
            }
        });
    }

    /** Loads page (20 curves a page) of the column; page 0 replaces the list, later pages add to it. */
    public void loadMaterials(MaterialsCutContent column, Integer page) {
        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setColumnId(column.getContentId());
        // The offset counts curves, not pages: page 2 asks for curves 40 to 59.
        event.setOffset(page * PAGE_SIZE);
        event.setCount(PAGE_SIZE);
        MaterialsCloudDataManager.getMaterialsByColumnId(event, new Listener<MaterialsCutContentResp>() {
            @Override
            public void onFinish(MaterialsCutContentResp resp) {
                loading.postValue(false);
                // Posted before the empty check, so an empty later page still updates the flag.
                hasNextPage.postValue(resp.getHasNextPage());
                List<MaterialsCutContent> list = resp.getContentList();
                // An empty list ends here. A non-empty one goes to pageData for page 0 and to
                // moreData otherwise.
                if (list == null || list.isEmpty()) {
                    // An empty later page is silent; only an empty first page shows the empty
                    // text.
                    if (page == 0) {
                        errorText.postValue(getApplication().getString(R.string.result_empty));
                    }
                    return;
                }
                (page == 0 ? pageData : moreData).postValue(list);
            }
        });
    }

    /** Downloads the curve at list place position (previousPosition: the selection before the click). */
    public void downloadMaterial(int previousPosition, int position, int dataPosition, MaterialsCutContent content) {
        MaterialsDownloadState state = new MaterialsDownloadState();
        // The positions travel with the download so the observer can find the item and the earlier
        // selection when the result comes back.
        state.setPreviousPosition(previousPosition);
        state.setPosition(position);
        state.setDataPosition(dataPosition);
        state.setContentId(content.getContentId());
        state.setCutContent(content);
        MaterialsDownloadResourceEvent event = MaterialsDownloadResourceEvent.of(getApplication(), content);
        // The listener gets the state and the three LiveData and reports progress, success and
        // failure through them.
        MaterialsCloudDataManager.downloadResource(event,
            new DownloadStateListener(state, content, downloadProgress, downloadSuccess, downloadFailed));
    }

    /**
     * An inner class so its error path can post to this model's loading and errorText.
     */
    private abstract class Listener<T> implements MaterialsCallBackListener<T> {
        @Override
        public void onUpdate(T response) {
            // Updates are handled the same as a final result, so each one runs onFinish.
            onFinish(response);
        }

        @Override
        public void onError(Exception exception) {
            loading.postValue(false);
            // String.valueOf turns a null message into the text "null" instead of throwing.
            errorText.postValue(String.valueOf(exception.getMessage()));
        }
    }
}
