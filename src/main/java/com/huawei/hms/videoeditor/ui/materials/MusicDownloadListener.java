/*
 * Carries one download's state object through the download callbacks and mirrors each event into
 * the view model. Progress updates change and repost the same MaterialsDownloadState on the
 * progress LiveData. A failure clears its local path and posts it on the selected-download
 * LiveData. The three success paths set the local path, post the state as complete, and then store
 * the content through the view model's local data manager.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.sdk.v1.AssetBeanAnalyer;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.io.File;
import java.io.IOException;

class MusicDownloadListener implements MaterialsDownloadListener {
    public final MusicLibraryViewModel viewModel;
    /**
     * Created per download in startDownload; every callback changes and posts this same instance,
     * so observers read the latest progress and path from it.
     */
    public final MaterialsDownloadState downloadInfo;

    public MusicDownloadListener(MusicLibraryViewModel viewModel, MaterialsDownloadState downloadInfo) {
        this.viewModel = viewModel;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onDownloading(int progress) {
        downloadInfo.setProgress(progress);
        MusicLibraryViewModel.downloadProgressLiveDataOf(viewModel).postValue(downloadInfo);
    }

    @Override
    public void onDownloadFailed(Exception exception) {
        SmartLog.i("MusicLibraryViewModel", exception.getMessage());
        downloadInfo.setLocalPath("");
        MusicLibraryViewModel.selectedDownloadLiveDataOf(viewModel).postValue(downloadInfo);
    }

    @Override
    public void onDecompressionSuccess(String path) {
        // The stored path is the asset path read from the unpacked location, not the raw path
        // passed in.
        AssetBeanAnalyer assetBeanAnalyer = AssetBeanAnalyer.create(path);
        downloadInfo.setLocalPath(assetBeanAnalyer.getAssetPath());
        MusicLibraryViewModel.downloadCompleteLiveDataOf(viewModel).postValue(downloadInfo);
        MusicLibraryViewModel.getLocalDataManager(viewModel).updateMaterialsCutContent(downloadInfo.getContent());
        SmartLog.i("MusicLibraryViewModel", "onDecompressionSuccess" + path);
    }

    @Override
    public void onDownloadSuccess(File dstFile) {
        // If the canonical path cannot be resolved, the error is logged and the local path keeps
        // its previous value, but completion is still posted and stored.
        try {
            downloadInfo.setLocalPath(dstFile.getCanonicalPath());
        } catch (IOException e) {
            SmartLog.e("MusicLibraryViewModel", MaterialsUtils.createBuilder("get file path failed.")
                .append(e.getMessage()).toString());
        }
        MusicLibraryViewModel.downloadCompleteLiveDataOf(viewModel).postValue(downloadInfo);
        MusicLibraryViewModel.getLocalDataManager(viewModel).updateMaterialsCutContent(downloadInfo.getContent());
    }

    @Override
    public void onDownloadExists(File file) {
        try {
            downloadInfo.setLocalPath(file.getCanonicalPath());
        } catch (IOException e) {
            SmartLog.e("MusicLibraryViewModel", MaterialsUtils.createBuilder("get file path failed.")
                .append(e.getMessage()).toString());
        }
        MusicLibraryViewModel.downloadCompleteLiveDataOf(viewModel).postValue(downloadInfo);
        MusicLibraryViewModel.getLocalDataManager(viewModel).updateMaterialsCutContent(downloadInfo.getContent());
    }
}
