/*
 * Holds the music library screen state as LiveData and starts the cloud requests that fill it.
 * fetchColumns and loadContentPage hand their results to callback objects, which write back
 * through the static accessors at the bottom. startDownload does the same through a
 * MusicDownloadListener bound to one MaterialsDownloadState. Content pages are merged with locally
 * stored paths before being posted, so items already downloaded carry their file path. isAlarmAt
 * stands apart from this flow and only queries the system alarm service.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.store.MaterialsLocalDataManager;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MusicLibraryViewModel extends AndroidViewModel {
    /**
     * Listeners write these with postValue, which delivers the value on the main thread. The
     * fields are private, and the listeners reach them through the static accessors.
     */
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> toastLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<MaterialsCutContent>> contentListLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<MaterialsCutContent>> pageContentLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> downloadCompleteLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> selectedDownloadLiveData = new MutableLiveData<>();
    private final MutableLiveData<MaterialsDownloadState> downloadProgressLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasNextPageLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> alarmSetLiveData = new MutableLiveData<>();
    /**
     * Looked up lazily on the first isAlarmAt call and reused afterwards.
     */
    private AlarmManager alarmManager;
    /**
     * Local store of materials: read to attach saved paths to fetched items, and written by the
     * download listener after each finished download.
     */
    private final MaterialsLocalDataManager localDataManager = new MaterialsLocalDataManager();

    public MusicLibraryViewModel(Application application) {
        super(application);
    }

    public void fetchColumns() {
        List<String> ids = new ArrayList<>();
        // A single fixed parent column id; the returned child columns are handled by
        // MusicLibraryCallback.
        ids.add("110000000000000019");
        MaterialsCutColumnEvent event = new MaterialsCutColumnEvent();
        event.setColumnId(ids);
        MaterialsCloudDataManager.getColumnsByFatherColumnId(event, new MusicLibraryCallback(this));
    }


    /**
     * Pages are fixed at 20 items and zero-based, so page 2 requests offset 40, items 40 to 59. A
     * null pageNumber throws NullPointerException when unboxed.
     */
    public void loadContentPage(String columnId, Integer pageNumber) {
        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setColumnId(columnId);
        event.setOffset(pageNumber * 20);
        event.setCount(20);
        MaterialsCloudDataManager.getMaterialsByColumnId(event, new MusicContentListener(this));
    }

    public static void publishContents(MusicLibraryViewModel viewModel, List<MaterialsCutContent> list) {
        viewModel.applyLocalPaths(list);
    }

    /**
     * Entries in the copy are the same objects as in list, so setLocalPath also changes the
     * caller's items. An entry is changed only when the store has a record for its content id with
     * a non-empty local path, and one store lookup runs per item.
     */
    private void applyLocalPaths(List<MaterialsCutContent> list) {
        List<MaterialsCutContent> modifyList = new ArrayList<>(list);
        for (int i = 0; i < list.size(); i++) {
            MaterialsCutContent materialsCutContent = localDataManager.queryMaterialsCutContentById(list.get(i).getContentId());
            if (materialsCutContent != null && !StringUtils2.isEmpty(materialsCutContent.getLocalPath())) {
                MaterialsCutContent contentWithLocalPath = modifyList.get(i);
                contentWithLocalPath.setLocalPath(materialsCutContent.getLocalPath());
                modifyList.set(i, contentWithLocalPath);
            }
        }
        pageContentLiveData.postValue(modifyList);
    }

    /**
     * pageIndex, position and type are not sent with the request; they travel on the state object
     * that every listener callback posts back. The request itself is built from the content's own
     * fields, including its checksum and encryption key.
     */
    public void startDownload(int pageIndex, int position, int type, MaterialsCutContent content) {
        MaterialsDownloadState downloadInfo = new MaterialsDownloadState();
        downloadInfo.setPageIndex(pageIndex);
        downloadInfo.setType(type);
        downloadInfo.setPosition(position);
        downloadInfo.setContentId(content.getContentId());
        downloadInfo.setContent(content);
        MaterialsDownloadResourceEvent event = new MaterialsDownloadResourceEvent();
        event.setContentType(content.getType());
        event.setContext(getApplication());
        event.setUrl(content.getDownloadUrl());
        event.setContentId(content.getContentId());
        event.setContentName(content.getContentName());
        event.setCategoryName(content.getCategoryName());
        event.setCategoryId(content.getCategoryId());
        event.setChecksum(content.getChecksum());
        event.setEncryptionKey(content.getEncryptionKey());
        MaterialsCloudDataManager.downloadResource(event, new MusicDownloadListener(this, downloadInfo));
    }

    /**
     * Returns true only when the next system alarm clock fires within 500 ms either side of
     * timeStamp, bounds included. With a trigger time of 10000, a timeStamp of 10400 gives diff
     * -400 and true, while 10600 gives -600 and false. When no alarm is scheduled, that is logged
     * and the result is false.
     */
    public boolean isAlarmAt(long timeStamp) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) getApplication().getSystemService(Service.ALARM_SERVICE);
        }
        AlarmManager.AlarmClockInfo alarmClockInfo = alarmManager.getNextAlarmClock();
        if (alarmClockInfo != null) {
            long diff = alarmClockInfo.getTriggerTime() - timeStamp;
            //less than 0.5 second is consider set ok
            if (diff >= -500 && diff <= 500) {
                return true;
            }
        } else {
            SmartLog.i("MusicLibraryViewModel", "not setting an alarm");
        }

        return false;
    }

    /**
     * Public getters for observers; they return the same instances the listeners post into.
     */
    public MutableLiveData<List<MaterialsCutContent>> getContentListLiveData() {
        return contentListLiveData;
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadProgressLiveData() {
        return downloadProgressLiveData;
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadCompleteLiveData() {
        return downloadCompleteLiveData;
    }

    public MutableLiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<MaterialsDownloadState> getSelectedDownloadLiveData() {
        return selectedDownloadLiveData;
    }

    public MutableLiveData<List<MaterialsCutContent>> getPageContentLiveData() {
        return pageContentLiveData;
    }

    public MutableLiveData<Boolean> getHasNextPageLiveData() {
        return hasNextPageLiveData;
    }

    public MutableLiveData<Boolean> getAlarmSetLiveData() {
        return alarmSetLiveData;
    }

    /**
     * Static accessors that give the listener classes in this package access to the private
     * fields.
     */
    public static MutableLiveData<Boolean> hasNextPageLiveDataOf(MusicLibraryViewModel viewModel){
        return viewModel.hasNextPageLiveData;
    }

    public static MutableLiveData<MaterialsDownloadState> downloadCompleteLiveDataOf(MusicLibraryViewModel viewModel){
        return viewModel.downloadCompleteLiveData;
    }

    public static MaterialsLocalDataManager getLocalDataManager(MusicLibraryViewModel viewModel){
        return viewModel.localDataManager;
    }

    public static MutableLiveData<MaterialsDownloadState> downloadProgressLiveDataOf(MusicLibraryViewModel viewModel){
        return viewModel.downloadProgressLiveData;
    }

    public static MutableLiveData<String> toastLiveDataOf(MusicLibraryViewModel viewModel){
        return viewModel.toastLiveData;
    }

    public static MutableLiveData<String> errorLiveDataOf(MusicLibraryViewModel viewModel){
        return viewModel.errorLiveData;
    }

    public static MutableLiveData<MaterialsDownloadState> selectedDownloadLiveDataOf(MusicLibraryViewModel viewModel){
        return viewModel.selectedDownloadLiveData;
    }

    public static MutableLiveData<List<MaterialsCutContent>> contentListLiveDataOf(MusicLibraryViewModel viewModel){
        return viewModel.contentListLiveData;
    }
}
