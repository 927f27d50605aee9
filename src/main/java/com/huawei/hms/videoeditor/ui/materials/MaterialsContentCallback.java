/*
 * Routes content-page responses to MaterialsRepository. Updates and final responses both go to
 * handleContentResponse. A failure reports result code 0 to the repository's listener and logs the
 * exception message.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class MaterialsContentCallback implements MaterialsCallBackListener<MaterialsCutContentResp> {
    public final MaterialsRepository repository;

    public MaterialsContentCallback(MaterialsRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onUpdate(MaterialsCutContentResp result) {
        MaterialsRepository.handleContentResponse(repository, result);
    }

    @Override
    public void onFinish(MaterialsCutContentResp result) {
        MaterialsRepository.handleContentResponse(repository, result);
    }

    @Override
    public void onError(Exception e) {
        // Result code 0 marks a failed request, the same code ColumnsCallback reports on error.
        MaterialsRepository.getListener(repository).onResultCode(0);
        SmartLog.e("MaterialsRespository", e.getMessage());
    }
}
