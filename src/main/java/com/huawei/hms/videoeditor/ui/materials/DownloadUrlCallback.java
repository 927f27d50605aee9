/*
 * Relays the result of a download-URL request to MaterialsRepository.handleDownloadUrl, along with
 * the content, index and mode captured when the callback was built. Finish and update both cast
 * the result to MaterialsDownLoadUrlResp and forward it. An error logs the exception message and
 * forwards a null response and null content.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class DownloadUrlCallback implements MaterialsCallBackListener {
    public final MaterialsCutContent content;

    public final int index;

    public final int mode;

    public final MaterialsRepository repository;

    public DownloadUrlCallback(MaterialsRepository repository, MaterialsCutContent content, int index, int mode) {
        this.repository = repository;
        this.content = content;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public void onFinish(Object object) {
        MaterialsDownLoadUrlResp resp = (MaterialsDownLoadUrlResp) object;
        MaterialsRepository.handleDownloadUrl(repository, resp, content, index, mode);
    }

    @Override
    public void onError(Exception exception) {
        SmartLog.e("MaterialsRespository", exception.getMessage());
        // The index and mode are still passed on the error path, so the handler gets the same
        // position and mode as on success but has no response or content to use.
        MaterialsRepository.handleDownloadUrl(repository, null, null, index, mode);
    }

    @Override
    public void onUpdate(Object object) {
        MaterialsDownLoadUrlResp resp = (MaterialsDownLoadUrlResp) object;
        MaterialsRepository.handleDownloadUrl(repository, resp, content, index, mode);
    }
}
