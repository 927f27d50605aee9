/*
 * Turns download listener events for one material into updates on a single MaterialsDownloadState,
 * which is then reported through the repository's download callback. Progress events set state 4
 * with the progress value. A known local path, from decompression or an existing file, sets state
 * 2. Any failure clears the local path and sets state 3. Each time state 2 is reached, the state's
 * content is also written through the repository's local data manager.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.io.File;
import java.io.IOException;

class MaterialsDownloadCallback implements MaterialsDownloadListener {
    public final MaterialsCutContent content;

    public final MaterialsDownloadState state;

    public final MaterialsRepository repository;

    public MaterialsDownloadCallback(MaterialsRepository repository, MaterialsDownloadState state, MaterialsCutContent content) {
        this.repository = repository;
        this.state = state;
        this.content = content;
    }

    @Override
    public void onDownloadSuccess(File file) {
        // Success only records the download path and reports nothing. The reported move to state 2
        // comes from onDecompressionSuccess or onDownloadExists.
        try {
            String filePath = file.getCanonicalPath();
            state.setDownloadPath(filePath);
            SmartLog.i("MaterialsRespository", "onDownloadSuccess");
        } catch (IOException e) {
            SmartLog.e("MaterialsRespository", "onDownloadSuccess");
            state.setLocalPath("");
            state.setState(3);
            MaterialsRepository.getDownloadCallback(repository).onDownloadStateChanged(state);
        }
    }


    @Override
    public void onDownloading(int progress) {
        SmartLog.i("MaterialsRespository",
                new StringBuilder("onDownloading").append(progress).append("---").append(content.getContentId()).toString());
        // Every progress event is reported as its own state-4 callback, so observers get one
        // notification per progress step.
        state.setProgress(progress);
        state.setState(4);
        MaterialsRepository.getDownloadCallback(repository).onDownloadStateChanged(state);
    }

    @Override
    public void onDownloadFailed(Exception exception) {
        SmartLog.d("MaterialsRespository", exception.getMessage());
        state.setLocalPath("");
        state.setState(3);
        MaterialsRepository.getDownloadCallback(repository).onDownloadStateChanged(state);
    }

    @Override
    public void onDecompressionSuccess(String savedPath) {
        SmartLog.d("MaterialsRespository", "onDecompressionSuccess" + savedPath);
        state.setLocalPath(savedPath);
        state.setState(2);
        MaterialsRepository.getDownloadCallback(repository).onDownloadStateChanged(state);
        // The content persisted here is the one held by the state object, not the content field.
        // The update runs only after observers have been told the state is 2.
        MaterialsRepository.getLocalDataManager(repository).updateMaterialsCutContent(state.getContent());
    }

    @Override
    public void onDownloadExists(File file) {
        try {
            String filePath = file.getCanonicalPath();
            // An already existing file ends the same way as a finished decompression, except that
            // its canonical path becomes the local path.
            state.setLocalPath(filePath);
            state.setState(2);
            MaterialsRepository.getDownloadCallback(repository).onDownloadStateChanged(state);
            MaterialsRepository.getLocalDataManager(repository).updateMaterialsCutContent(state.getContent());
            SmartLog.i("MaterialsRespository", "onDownloadExists");
        } catch (IOException e) {
            SmartLog.e("MaterialsRespository", e.getMessage());
            state.setLocalPath("");
            state.setState(3);
            MaterialsRepository.getDownloadCallback(repository).onDownloadStateChanged(state);
        }
    }
}
