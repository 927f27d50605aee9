/*
 * Loads pages of sound-effect materials and starts downloads for them, publishing everything
 * through LiveData for the UI. loadMaterials asks the cloud manager for one 20-item page of a
 * column. The response comes back into processContentResp, which drops items by minimum SDK
 * version, fills in local paths from the local store, and posts either the list or an error text.
 * downloadMaterial gives each item its own state and SoundEffectDownloadListener. That listener
 * reaches the downloading, finished and failed LiveData and the local data manager through the
 * static accessors.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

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

public class SoundEffectViewModel extends AndroidViewModel {

    // Fields
    private final MutableLiveData<String> textLiveData;
    private final MutableLiveData<String> errorLiveData;
    private final MutableLiveData<List<MaterialsCutContent>> contentLiveData;
    private final MutableLiveData<MaterialsDownloadState> downloadingLiveData;
    private final MutableLiveData<MaterialsDownloadState> finishedLiveData;
    private final MutableLiveData<MaterialsDownloadState> failedLiveData;
    /**
     * The has-next-page flag from each response is posted here, whether or not any items survive
     * filtering.
     */
    private final MutableLiveData<Boolean> hasNextPageLiveData;
    /**
     * Lookups in processContentResp use this local store, and SoundEffectDownloadListener uses it
     * to save downloaded records.
     */
    private final MaterialsLocalDataManager localDataManager;

    // Constructor
    public SoundEffectViewModel(Application application) {
        super(application);
        textLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        contentLiveData = new MutableLiveData<>();
        downloadingLiveData = new MutableLiveData<>();
        finishedLiveData = new MutableLiveData<>();
        failedLiveData = new MutableLiveData<>();
        hasNextPageLiveData = new MutableLiveData<>();
        localDataManager = new MaterialsLocalDataManager();
    }

    /**
     * This is the static way into the private processContentResp. emptyMessage is a string
     * resource id, resolved only when no items remain.
     */
    public static void handleContentResp(SoundEffectViewModel viewModel, MaterialsCutContentResp materialsCutContentResp, int emptyMessage) {
        viewModel.processContentResp(materialsCutContentResp, emptyMessage);
    }

    /**
     * These raw-typed accessors let SoundEffectDownloadListener post a MaterialsDownloadState
     * without reaching the private fields.
     */
    public static MutableLiveData getFinishedLiveData(SoundEffectViewModel viewModel) {
        return viewModel.finishedLiveData;
    }

    public static MutableLiveData getDownloadingLiveData(SoundEffectViewModel viewModel) {
        return viewModel.downloadingLiveData;
    }

    public static MaterialsLocalDataManager getLocalDataManager(SoundEffectViewModel viewModel) {
        return viewModel.localDataManager;
    }

    public static MutableLiveData getFailedLiveData(SoundEffectViewModel viewModel) {
        return viewModel.failedLiveData;
    }

    public MutableLiveData<String> getTextLiveData() {
        return textLiveData;
    }

    public MutableLiveData<List<MaterialsCutContent>> getContentLiveData() {
        return contentLiveData;
    }

    public static MutableLiveData getTextLiveData(SoundEffectViewModel viewModel) {
        return viewModel.textLiveData;
    }

    public MutableLiveData<MaterialsDownloadState> getFinishedLiveData() {
        return finishedLiveData;
    }

    public MutableLiveData<MaterialsDownloadState> getFailedLiveData() {
        return failedLiveData;
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadingLiveData() {
        return downloadingLiveData;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * The bean's content id serves as the column id. page is unboxed, so it must not be null.
     */
    public void loadMaterials(MaterialsCutContent bean, Integer page) {
        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setColumnId(bean.getContentId());
        // Each page holds 20 items. For example, page 2 gives offset 40 and requests items 40 to
        // 59.
        event.setOffset(page * 20);
        event.setCount(20);
        MaterialsCloudDataManager.getMaterialsByColumnId(event, new SoundEffectContentCallback(this));
    }

    private void processContentResp(MaterialsCutContentResp materialsCutContentResp, int emptyMessage) {
        List<MaterialsCutContent> cutContents = materialsCutContentResp.getContentList();
        int diff;
        // Removal goes through the iterator, so the list can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<MaterialsCutContent> iterator = cutContents.iterator();
        while (iterator.hasNext()) {
            MaterialsCutContent next = iterator.next();
            // diff is reset for each item, so an item with no minSDKVer logs 0 rather than the
            // previous item's value.
            diff = 0;
            String minSDKVer = next.getMinSDKVer();
            if (!TextUtils.isEmpty(minSDKVer) && !TextUtils.isEmpty("1.1.0.305")) {
                diff = StringUtils2.compareVersion(minSDKVer, "1.1.0.305");
                // Only a result of exactly 1 drops the item. Any other result keeps it, and so
                // does an empty minSDKVer.
                if (diff == 1) {
                    iterator.remove();
                }
            }
            MaterialsUtils.logValue("diff value is : ", diff, "SoundEffectItemViewModel");
        }
        // The flag is posted before the empty check, so paging state updates even for a page that
        // yields no items.
        hasNextPageLiveData.postValue(materialsCutContentResp.getHasNextPage());
        if (cutContents.size() > 0) {
            // The copy is taken after filtering and nothing is removed afterwards, so index i
            // means the same item in both lists.
            List<MaterialsCutContent> arrayList = new ArrayList<>(cutContents);
            for (int index = 0; index < cutContents.size(); index++) {
                MaterialsCutContent stored = localDataManager
                    .queryMaterialsCutContentById(cutContents.get(index).getContentId());
                // A stored record whose file is still there lends its local path to the item.
                if (StringUtils2.isPathValid(stored.getLocalPath())) {
                    MaterialsCutContent item = arrayList.get(index);
                    StringBuilder sb = MaterialsUtils.copyLocalPathAndSet(stored, item, arrayList, index, item);
                    sb.append("hasDownload:");
                    MaterialsUtils.logLocalPath(stored, sb, "SoundEffectItemViewModel");
                }
            }
            // The posted list is the copy with local paths merged in. postValue allows this to run
            // off the main thread.
            contentLiveData.postValue(arrayList);
        } else {
            // When every item was filtered out or none were returned, the string resource
            // emptyMessage is posted as the error instead of a list.
            errorLiveData.postValue(getApplication().getString(emptyMessage));
        }
    }

    /**
     * position becomes the state's position, and type is stored as both its type and its
     * status. Each call creates its own state and listener, so downloads running at the same time
     * are tracked separately.
     */
    public void downloadMaterial(int position, int type, MaterialsCutContent data) {
        MaterialsDownloadState downloadState = new MaterialsDownloadState();
        downloadState.setPosition(position);
        downloadState.setType(type);
        downloadState.setStatus(type);
        downloadState.setContentId(data.getContentId());
        downloadState.setContent(data);
        MaterialsDownloadResourceEvent event = new MaterialsDownloadResourceEvent();
        // The event carries the item's own type, URL, ids, names, checksum and key, all read from
        // data.
        event.setContentType(data.getType());
        // The application context is passed, since it is the only context this view model holds.
        event.setContext(getApplication());
        event.setUrl(data.getDownloadUrl());
        event.setContentId(data.getContentId());
        event.setContentName(data.getContentName());
        event.setCategoryName(data.getCategoryName());
        event.setCategoryId(data.getCategoryId());
        event.setChecksum(data.getChecksum());
        event.setEncryptionKey(data.getEncryptionKey());
        // The listener gets the same state object built above, and every callback of this download
        // updates that one object.
        MaterialsCloudDataManager.downloadResource(event, new SoundEffectDownloadListener(this, downloadState, data));
    }

    public LiveData<Boolean> getHasNextPageLiveData() {
        return hasNextPageLiveData;
    }
}
