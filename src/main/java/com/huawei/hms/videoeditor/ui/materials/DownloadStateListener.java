/*
 * Reports one material's download through three LiveData objects supplied by the caller, mutating
 * and reposting one MaterialsDownloadState. Unlike DownloadCallback, it sets no state code and
 * stores nothing, leaving that to whoever observes successData.
 */
package com.huawei.hms.videoeditor.ui.materials;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.io.File;

/**
 * One material's download posted as its state: progress, unpacked (the folder kept on the content
 * and the state) or failed.
 */
public class DownloadStateListener implements MaterialsDownloadListener {
    private final MaterialsDownloadState state;
    private final MaterialsCutContent content;
    private final MutableLiveData<MaterialsDownloadState> progressData;
    private final MutableLiveData<MaterialsDownloadState> successData;
    private final MutableLiveData<MaterialsDownloadState> failData;

    public DownloadStateListener(MaterialsDownloadState state, MaterialsCutContent content,
        MutableLiveData<MaterialsDownloadState> progressData, MutableLiveData<MaterialsDownloadState> successData,
        MutableLiveData<MaterialsDownloadState> failData) {
        this.state = state;
        this.content = content;
        this.progressData = progressData;
        this.successData = successData;
        this.failData = failData;
    }

    @Override
    public void onDownloadExists(File file) {
        // An existing file is reported as a finished unpack using its path, so no progress is
        // posted for it.
        onDecompressionSuccess(file.getPath());
    }

    @Override
    public void onDownloadSuccess(File file) {
    }

    @Override
    public void onDecompressionSuccess(String outFilePath) {
        // The path is written to both the content and the state before posting, so an observer of
        // successData can read it from either.
        content.setLocalPath(outFilePath);
        state.setLocalPath(outFilePath);
        successData.postValue(state);
    }

    @Override
    public void onDownloading(int progress) {
        state.setProgress(progress);
        // Only the progress number changes, and the state is the same instance each time.
        // Observers should read it when notified rather than keep a reference to it.
        progressData.postValue(state);
    }

    @Override
    public void onDownloadFailed(Exception exception) {
        // The exception is not passed on; observers learn only that this state failed.
        failData.postValue(state);
    }
}
