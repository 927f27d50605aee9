/*
 * Tracks one sound-effect download and reports its progress and result to the SoundEffectViewModel
 * that started it. The listener holds the MaterialsDownloadState that downloadMaterial created,
 * and it changes that one object at each callback before posting it to the view model's
 * downloading, finished or failed LiveData. onDownloadSuccess only records the download path.
 * Observers see a finish only after onDecompressionSuccess or onDownloadExists. Both of those also
 * save the content record through the view model's local data manager.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.sdk.v1.AssetBeanAnalyer;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.io.File;
import java.io.IOException;

class SoundEffectDownloadListener implements MaterialsDownloadListener {

    // Fields
    public final MaterialsDownloadState downloadState;
    /**
     * The view model supplies the three LiveData objects and the local data manager through its
     * static accessors.
     */
    public final SoundEffectViewModel viewModel;
    /**
     * This is the item passed to downloadMaterial. Here it is read only for its id, which goes
     * into the progress log.
     */
    public final MaterialsCutContent cutContent;

    // Constructor
    public SoundEffectDownloadListener(SoundEffectViewModel viewModel, MaterialsDownloadState downloadState,
        MaterialsCutContent cutContent) {
        this.viewModel = viewModel;
        this.downloadState = downloadState;
        this.cutContent = cutContent;
    }

    @Override
    public void onDecompressionSuccess(String localPath) {
        // The local path comes from the asset path the analyzer finds in the unpacked folder, not
        // from localPath itself.
        AssetBeanAnalyer analyer = AssetBeanAnalyer.create(localPath);
        downloadState.setLocalPath(analyer.getAssetPath());
        SoundEffectViewModel.getFinishedLiveData(viewModel).postValue(downloadState);
        // This saves the content that downloadMaterial attached to the state. The save runs after
        // the finish is posted, so observers may react before the record is stored.
        SoundEffectViewModel.getLocalDataManager(viewModel).updateMaterialsCutContent(downloadState.getContent());
        SmartLog.i("SoundEffectItemViewModel", "onDecompressionSuccess" + localPath);
    }

    /**
     * An existing file is treated like a finished unpack: its canonical path becomes the local
     * path. If the path cannot be resolved, the local path is set to "" and the state goes to the
     * failed live data instead.
     */
    @Override
    public void onDownloadExists(File localPath) {
        try {
            downloadState.setLocalPath(localPath.getCanonicalPath());
            SoundEffectViewModel.getFinishedLiveData(viewModel).postValue(downloadState);
            SoundEffectViewModel.getLocalDataManager(viewModel).updateMaterialsCutContent(downloadState.getContent());
            SmartLog.i("SoundEffectItemViewModel", "onDownloadExists");
        } catch (IOException e) {
            SmartLog.e("SoundEffectItemViewModel", e.getMessage());
            downloadState.setLocalPath("");
            SoundEffectViewModel.getFailedLiveData(viewModel).postValue(downloadState);
        }
    }

    @Override
    public void onDownloadFailed(Exception e) {
        SmartLog.i("SoundEffectItemViewModel", e.getMessage());
        downloadState.setLocalPath("");
        SoundEffectViewModel.getFailedLiveData(viewModel).postValue(downloadState);
    }

    @Override
    public void onDownloadSuccess(File localPath) {
        try {
            // Only the download path is set here and nothing is posted. The finished LiveData is
            // reached later, through decompression or the exists callback.
            downloadState.setDownloadPath(localPath.getCanonicalPath());
            SmartLog.i("SoundEffectItemViewModel", "onDownloadSuccess");
        } catch (IOException e) {
            SmartLog.e("SoundEffectItemViewModel", "onDownloadSuccess");
            downloadState.setLocalPath("");
            SoundEffectViewModel.getFailedLiveData(viewModel).postValue(downloadState);
        }
    }

    @Override
    public void onDownloading(int progress) {
        SmartLog.i("SoundEffectItemViewModel",
            "onDownloading" + progress + "---" + cutContent.getContentId());
        // The same state object is posted at every step. postValue delivers only the latest
        // pending value to the main thread, so several quick updates can reach observers as one.
        downloadState.setProgress(progress);
        SoundEffectViewModel.getDownloadingLiveData(viewModel).postValue(downloadState);
    }
}
