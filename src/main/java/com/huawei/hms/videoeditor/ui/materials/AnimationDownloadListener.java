/*
 * Forwards the download callbacks for one material into the panel view model's LiveData, mutating
 * and posting a single MaterialsDownloadState throughout. Progress goes to the progress state. A
 * finished download only records its path; success is posted once the archive is unpacked or when
 * the file already exists, and the local store then records the content. Failures, including a
 * canonical path that cannot be resolved, go to the failure state.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.io.File;
import java.io.IOException;

class AnimationDownloadListener implements MaterialsDownloadListener {
    private final AnimationPanelViewModel viewModel;

    private final MaterialsDownloadState downloadState;

    private final MaterialsCutContent cutContent;

    /**
     * downloadMaterial builds one listener per download with a fresh state, so every callback here
     * concerns that single material.
     */
    AnimationDownloadListener(AnimationPanelViewModel viewModel, MaterialsDownloadState downloadState, MaterialsCutContent cutContent) {
        this.viewModel = viewModel;
        this.downloadState = downloadState;
        this.cutContent = cutContent;
    }

    @Override
    public void onDecompressionSuccess(String outFilePath) {
        SmartLog.i(AnimationPanelViewModel.TAG, "onDecompressionSuccess" + outFilePath);
        // The unpacked path, not the downloaded archive path, becomes the local path that
        // observers and the adapter check.
        downloadState.setLocalPath(outFilePath);
        viewModel.getDownloadSuccessState().postValue(downloadState);
        viewModel.getLocalDataManager().updateMaterialsCutContent(cutContent);
    }

    @Override
    public void onDownloadExists(File file) {
        String downloadFilePath;
        try {
            downloadFilePath = file.getCanonicalPath();
            downloadState.setLocalPath(downloadFilePath);
            viewModel.getDownloadSuccessState().postValue(downloadState);
            viewModel.getLocalDataManager().updateMaterialsCutContent(downloadState.getCutContent());
            SmartLog.i(AnimationPanelViewModel.TAG, "onDownloadExists");
        } catch (IOException ioException) {
            SmartLog.e(AnimationPanelViewModel.TAG, ioException.getMessage());
            // Clearing the local path keeps the item from looking downloaded when observers read
            // the failure state.
            downloadState.setLocalPath("");
            viewModel.getDownloadFailureState().postValue(downloadState);
        }
    }

    @Override
    public void onDownloadFailed(Exception e) {
        SmartLog.i(AnimationPanelViewModel.TAG, e.getMessage());
        // The state is posted as it stands, keeping whatever progress and paths it already holds.
        viewModel.getDownloadFailureState().postValue(downloadState);
    }

    @Override
    public void onDownloadSuccess(File file) {
        try {
            String downloadFilePath = file.getCanonicalPath();
            // Only the download path is stored and nothing is posted; success reaches observers
            // through onDecompressionSuccess.
            downloadState.setDownloadPath(downloadFilePath);
            SmartLog.i(AnimationPanelViewModel.TAG, "onDownloadSuccess");
        } catch (IOException ioException) {
            SmartLog.e(AnimationPanelViewModel.TAG, "onDownloadSuccess");
            downloadState.setLocalPath("");
            viewModel.getDownloadFailureState().postValue(downloadState);
        }
    }

    @Override
    public void onDownloading(int progress) {
        downloadState.setProgress(progress);
        // postValue hands delivery to the main thread and may merge quick updates, so observers
        // can miss intermediate progress values; every post carries the same state object.
        viewModel.getDownloadProgressState().postValue(downloadState);
    }
}
