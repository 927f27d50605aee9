/*
 * Tracks one material download for a TextFlowerViewModel, updating a single shared
 * MaterialsDownloadState and posting that same object to the view model's live data. Progress
 * callbacks post to the progress live data. A ready file, whether freshly decompressed or already
 * on disk, gets its local path set, is posted as a success, and its cut content is saved through
 * the materials manager. Failures clear the local path to an empty string and post to the
 * download-error live data. onDownloadSuccess only records the zip path and posts nothing.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.io.File;
import java.io.IOException;

class TextFlowerDownloadListener implements MaterialsDownloadListener {
    public final TextFlowerViewModel viewModel;
    public final MaterialsDownloadState materialItem;
    public final MaterialsCutContent content;

    public TextFlowerDownloadListener(TextFlowerViewModel vm, MaterialsDownloadState mat, MaterialsCutContent con) {
        viewModel = vm;
        materialItem = mat;
        content = con;
    }

    @Override
    public void onDecompressionSuccess(String fileNewPath) {
        SmartLog.i("TextFlowerViewModel", "onDecompressionSuccess" + fileNewPath);
        materialItem.setLocalPath(fileNewPath);
        TextFlowerViewModel.getSuccessLiveData(viewModel).postValue(materialItem);
        // The content is stored only after the success post has been queued.
        TextFlowerViewModel.getMaterialsManager(viewModel).updateMaterialsCutContent(materialItem.getCutContent());
    }

    @Override
    public void onDownloadExists(File zipFile) {
        try {
            // getCanonicalPath can throw IOException, in which case nothing is posted as a
            // success.
            materialItem.setLocalPath(zipFile.getCanonicalPath());
            TextFlowerViewModel.getSuccessLiveData(viewModel).postValue(materialItem);
            TextFlowerViewModel.getMaterialsManager(viewModel).updateMaterialsCutContent(materialItem.getCutContent());
            SmartLog.i("TextFlowerViewModel", "onDownloadExists");
        } catch (IOException e) {
            SmartLog.e("TextFlowerViewModel", e.getMessage());
            // An empty local path marks the item as having no usable file.
            materialItem.setLocalPath("");
            TextFlowerViewModel.getDownloadErrorLiveData(viewModel).postValue(materialItem);
        }
    }

    @Override
    public void onDownloadFailed(Exception e) {
        // The failure is logged at info level, not error level.
        SmartLog.i("TextFlowerViewModel", e.getMessage());
        materialItem.setLocalPath("");
        TextFlowerViewModel.getDownloadErrorLiveData(viewModel).postValue(materialItem);
    }

    @Override
    public void onDownloadSuccess(File zipFile) {
        try {
            // Only the download path is set here; the local path is set later by a decompression
            // or exists callback.
            materialItem.setDownloadPath(zipFile.getCanonicalPath());
            SmartLog.i("TextFlowerViewModel", "onDownloadSuccess");
        } catch (IOException e) {
            SmartLog.e("TextFlowerViewModel", "onDownloadSuccess");
            // The local path is cleared rather than the download path, which was never set because
            // getCanonicalPath threw.
            materialItem.setLocalPath("");
            TextFlowerViewModel.getDownloadErrorLiveData(viewModel).postValue(materialItem);
        }
    }

    @Override
    public void onDownloading(int progress) {
        SmartLog.i("TextFlowerViewModel", "onDownloading" + progress + "---" + content.getContentId());
        materialItem.setProgress(progress);
        // Each progress update reposts the same state object, so observers see its latest progress
        // value.
        TextFlowerViewModel.getProgressLiveData(viewModel).postValue(materialItem);
    }
}
