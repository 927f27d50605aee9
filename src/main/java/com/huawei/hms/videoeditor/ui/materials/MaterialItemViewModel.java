/*
 * Loads pages of material contents for a column from the materials cloud and downloads single
 * materials, publishing results to observers through LiveData. loadContentPage sends a request
 * answered through ContentsCallback, which calls back into handleContentResponse. downloadContent
 * starts a download answered through DownloadCallback, which reaches the progress, failure and
 * finished LiveData and the local data manager through the static access methods. Every value here
 * is set with postValue, so updates may be made from a background thread.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.sdk.store.MaterialsLocalDataManager;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * View model for materials content
 */
public class MaterialItemViewModel extends AndroidViewModel {
    /**
     * This class never sets it. Callbacks reach it through accessTitleData.
     */
    private final MutableLiveData<String> titleData = new MutableLiveData<>();

    private final MutableLiveData<String> errorMessageData = new MutableLiveData<>();

    private final MutableLiveData<List<MaterialsCutContent>> contentListData = new MutableLiveData<>();

    private final MutableLiveData<MaterialsDownloadState> downloadProgressData = new MutableLiveData<>();

    private final MutableLiveData<MaterialsDownloadState> downloadFailedData = new MutableLiveData<>();

    private final MutableLiveData<MaterialsDownloadState> downloadFinishedData = new MutableLiveData<>();

    /**
     * Posted on every content response, including empty ones. It is exposed only as read-only
     * LiveData.
     */
    private final MutableLiveData<Boolean> hasNextPageData = new MutableLiveData<>();

    /**
     * Local store of downloaded materials. applyContentResponse queries it to carry local paths
     * onto server items.
     */
    private final MaterialsLocalDataManager localDataManager = new MaterialsLocalDataManager();

    public MaterialItemViewModel(Application application) {
        super(application);
    }

    // Accessors used by the network callbacks
    public static void handleContentResponse(MaterialItemViewModel viewModel, MaterialsCutContentResp response,
            int emptyResults) {
        // emptyResults is a string resource id, shown when no contents remain after SDK-version
        // filtering.
        viewModel.applyContentResponse(response, emptyResults);
    }

    public static MutableLiveData accessDownloadFailedData(MaterialItemViewModel viewModel) {
        return viewModel.downloadFailedData;
    }

    public static MutableLiveData accessDownloadProgressData(MaterialItemViewModel viewModel) {
        return viewModel.downloadProgressData;
    }

    public static MaterialsLocalDataManager accessLocalDataManager(MaterialItemViewModel viewModel) {
        return viewModel.localDataManager;
    }

    public static MutableLiveData accessDownloadFinishedData(MaterialItemViewModel viewModel) {
        return viewModel.downloadFinishedData;
    }

    public static MutableLiveData accessTitleData(MaterialItemViewModel viewModel) {
        return viewModel.titleData;
    }

    public MutableLiveData<String> getTitleData() {
        return titleData;
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadFailedData() {
        return downloadFailedData;
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadProgressData() {
        return downloadProgressData;
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadFinishedData() {
        return downloadFinishedData;
    }

    public MutableLiveData<String> getErrorMessageData() {
        return errorMessageData;
    }

    public MutableLiveData<List<MaterialsCutContent>> getContentListData() {
        return contentListData;
    }

    public LiveData<Boolean> getHasNextPageData() {
        return hasNextPageData;
    }

    /**
     * Pages hold 20 items: page 0 asks for offset 0, and page 2 asks for offset 40. The content's
     * id is sent as the column id, so content here is a column entry. Passing a null page fails
     * when it is unboxed.
     */
    public void loadContentPage(MaterialsCutContent content, Integer page) {
        MaterialsCutContentEvent materialsCutContentEvent = new MaterialsCutContentEvent();
        materialsCutContentEvent.setColumnId(content.getContentId());
        materialsCutContentEvent.setOffset(page * 20);
        materialsCutContentEvent.setCount(20);
        MaterialsCloudDataManager.getMaterialsByColumnId(materialsCutContentEvent, new ContentsCallback(this));
    }

    /**
     * Runs in three steps. It drops contents that need a newer SDK, posts hasNextPage, then either
     * merges local download paths into the remaining items or posts the empty-result message.
     */
    private void applyContentResponse(MaterialsCutContentResp response, int emptyResults) {
        List<MaterialsCutContent> newContentList = response.getContentList();
        Iterator<MaterialsCutContent> iterator = newContentList.iterator();
        while (iterator.hasNext()) {
            int value = 0;
            MaterialsCutContent content = iterator.next();
            String minSdkVer = content.getMinSDKVer();
            // A content is removed only when compareVersion returns 1 for its minimum SDK version
            // against 1.1.0.305. Contents with no minimum version keep value 0 and stay in the
            // list.
            if (!TextUtils.isEmpty(minSdkVer) && !TextUtils.isEmpty("1.1.0.305")) {
                value = StringUtils2.compareVersion(minSdkVer, "1.1.0.305");
                if (value == 1) {
                    iterator.remove();
                }
            }
            MaterialsUtils.logValue("diff value is : ", value, "MaterialItemViewModel");
        }
        // Posted before the emptiness check, so observers learn whether more pages exist even when
        // this page ends up empty.
        hasNextPageData.postValue(response.getHasNextPage());
        if (newContentList.size() > 0) {
            List<MaterialsCutContent> intactList = new ArrayList<>();
            // A shallow copy: it holds the same content objects, so setting paths on value also
            // changes the items in newContentList.
            List<MaterialsCutContent> previousList = new ArrayList<>(newContentList);
            for (int i = 0; i < newContentList.size(); i++) {
                // Each content id is looked up locally. A non-empty local path means the material
                // was downloaded earlier, so its zip and unpacked paths are copied onto the server
                // item and observers can use it without a new download.
                MaterialsCutContent stored = localDataManager.queryMaterialsCutContentById(
                        newContentList.get(i).getContentId());
                if (!StringUtils2.isEmpty(stored.getLocalPath())) {
                    MaterialsCutContent value = previousList.get(i);
                    value.setLocalZipPath(stored.getLocalZipPath());
                    value.setLocalPath(stored.getLocalPath());
                    previousList.set(i, value);

                    MaterialsUtils.logLocalPath(stored, new StringBuilder().append("hasDownload:"),
                            "MaterialItemViewModel");
                }
            }
            // Observers receive a new list, not the response's own list.
            intactList.addAll(previousList);
            contentListData.postValue(intactList);
        } else {
            // Also reached when SDK-version filtering removed every item.
            errorMessageData.postValue(getApplication().getString(emptyResults));
        }
    }

    /**
     * Starts a download for content: previous is the selection before the tap, position the tapped
     * cell and dataPosition the content's index in the list.
     */
    public void downloadContent(int previous, int position, int dataPosition, MaterialsCutContent content) {
        // Records the three positions and the content, so DownloadCallback can tell observers
        // which cells to refresh as the download progresses.
        MaterialsDownloadState downloadState = new MaterialsDownloadState();
        downloadState.setPreviousPosition(previous);
        downloadState.setDataPosition(dataPosition);
        downloadState.setPosition(position);
        downloadState.setContentId(content.getContentId());
        downloadState.setCutContent(content);
        // The request carries the content's checksum and encryption key as well as its identity.
        // The context passed is the application, not an activity.
        MaterialsDownloadResourceEvent downloadResourceEvent = new MaterialsDownloadResourceEvent();
        downloadResourceEvent.setContentType(content.getType());
        downloadResourceEvent.setContext(getApplication());
        downloadResourceEvent.setUrl(content.getDownloadUrl());
        downloadResourceEvent.setContentId(content.getContentId());
        downloadResourceEvent.setContentName(content.getContentName());
        downloadResourceEvent.setCategoryName(content.getCategoryName());
        downloadResourceEvent.setCategoryId(content.getCategoryId());
        downloadResourceEvent.setChecksum(content.getChecksum());
        downloadResourceEvent.setEncryptionKey(content.getEncryptionKey());
        MaterialsCloudDataManager.downloadResource(downloadResourceEvent, new DownloadCallback(this, downloadState,
                content));
    }
}
