/*
 * Reports one material's download to MaterialItemViewModel by mutating a single
 * MaterialsDownloadState and posting it to the view model's progress, finished or failed LiveData.
 * On completion the content's local path is also stored through the view model's local data
 * manager.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.io.File;

/**
 * One material's download for MaterialItemViewModel: progress (state 4), unpacked (state 2, the
 * path stored through the local data manager) or failed (state 3).
 */
class DownloadCallback implements MaterialsDownloadListener {
    private final MaterialItemViewModel viewModel;
    private final MaterialsDownloadState state;
    private final MaterialsCutContent content;

    DownloadCallback(MaterialItemViewModel viewModel, MaterialsDownloadState state, MaterialsCutContent content) {
        this.viewModel = viewModel;
        this.state = state;
        this.content = content;
    }

    @Override
    public void onDownloadExists(File file) {
        // A file that is already present takes the same path as a fresh unpack, so it is marked
        // finished (state 2) and stored without being downloaded again.
        onDecompressionSuccess(file.getPath());
    }

    @Override
    public void onDownloadSuccess(File file) {
    }

    @Override
    public void onDecompressionSuccess(String outFilePath) {
        content.setLocalPath(outFilePath);
        state.setLocalPath(outFilePath);
        state.setState(2);
        // The content is updated before it is stored, so the stored record carries the new local
        // path.
        MaterialItemViewModel.accessLocalDataManager(viewModel).updateMaterialsCutContent(content);
        MaterialItemViewModel.accessDownloadFinishedData(viewModel).postValue(state);
    }

    @Override
    public void onDownloading(int progress) {
        state.setProgress(progress);
        state.setState(4);
        // The same state object is posted every time. postValue keeps only the latest value until
        // the main thread runs, so rapid progress updates can merge into one.
        MaterialItemViewModel.accessDownloadProgressData(viewModel).postValue(state);
    }

    @Override
    public void onDownloadFailed(Exception exception) {
        state.setState(3);
        MaterialItemViewModel.accessDownloadFailedData(viewModel).postValue(state);
    }
}
