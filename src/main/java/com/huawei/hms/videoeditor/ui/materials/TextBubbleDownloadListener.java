/*
 * Reports one text bubble material download to its owner view model. Progress, completion and
 * errors are written onto the shared download-state item, which is then posted through the owner's
 * progress, complete or error live data. Completion, whether from a fresh decompression or an
 * already existing file, also updates the material in the owner's repository. The same item
 * instance is mutated in place and reposted each time.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.io.File;
import java.io.IOException;

class TextBubbleDownloadListener implements MaterialsDownloadListener {
    public final TextBubblesViewModel owner;
    public final MaterialsDownloadState item;
    public final MaterialsCutContent content;

    public TextBubbleDownloadListener(TextBubblesViewModel owner, MaterialsDownloadState item,
        MaterialsCutContent content) {
        this.owner = owner;
        this.item = item;
        this.content = content;
    }

    @Override
    public void onDownloadSuccess(File outputFile) {
        try {
            // A fresh download only records its path here; completion is posted later, from
            // decompression success.
            item.setDownloadPath(outputFile.getCanonicalPath());
            SmartLog.i("TextBubblesViewModel", "onDownloadSuccess");
        } catch (IOException e) {
            SmartLog.e("TextBubblesViewModel", "onDownloadSuccess");
            // Clearing the local path marks the item as not available locally before the error is
            // posted.
            item.setLocalPath("");
            TextBubblesViewModel.getDownloadErrorLiveData(owner).postValue(item);
        }
    }

    @Override
    public void onDownloadFailed(Exception e) {
        SmartLog.i("TextBubblesViewModel", e.getMessage());
        item.setLocalPath("");
        TextBubblesViewModel.getDownloadErrorLiveData(owner).postValue(item);
    }

    @Override
    public void onDownloadExists(File file) {
        try {
            // An existing file counts as complete at once, with no decompression step.
            item.setLocalPath(file.getCanonicalPath());
            TextBubblesViewModel.getDownloadCompleteLiveData(owner).postValue(item);
            TextBubblesViewModel.getMaterialsRepository(owner).updateMaterialsCutContent(item.getCutContent());
            SmartLog.i("TextBubblesViewModel", "onDownloadExists");
        } catch (IOException e) {
            SmartLog.e("TextBubblesViewModel", e.getMessage());
            item.setLocalPath("");
            TextBubblesViewModel.getDownloadErrorLiveData(owner).postValue(item);
        }
    }

    @Override
    public void onDownloading(int progress) {
        SmartLog.i("TextBubblesViewModel", "onDownloading" + progress + "---" + content.getContentId());
        item.setProgress(progress);
        TextBubblesViewModel.getDownloadProgressLiveData(owner).postValue(item);
    }

    @Override
    public void onDecompressionSuccess(String folder) {
        SmartLog.i("TextBubblesViewModel", "onDecompressionSuccess" + folder);
        // The decompressed folder, not the downloaded file, becomes the item's local path.
        item.setLocalPath(folder);
        TextBubblesViewModel.getDownloadCompleteLiveData(owner).postValue(item);
        TextBubblesViewModel.getMaterialsRepository(owner).updateMaterialsCutContent(item.getCutContent());
    }
}
