/*
 * Receives the result of a child-column request and passes each partial and final response to
 * ColumnsRepository, which filters it by the requested column id. A failed request reports result
 * code 0 to the repository's listener.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;

class ColumnsCallback implements MaterialsCallBackListener<MaterialsCutColumnResp> {
    public final ColumnsRepository repository;

    /**
     * Father column id the request was made for. handleColumnsResponse delivers contents only from
     * a column whose id equals it.
     */
    public final String columnId;

    public ColumnsCallback(ColumnsRepository repository, String columnId) {
        this.repository = repository;
        this.columnId = columnId;
    }

    @Override
    public void onUpdate(MaterialsCutColumnResp result) {
        ColumnsRepository.handleColumnsResponse(repository, result, columnId);
    }

    @Override
    public void onFinish(MaterialsCutColumnResp result) {
        ColumnsRepository.handleColumnsResponse(repository, result, columnId);
    }

    @Override
    public void onError(Exception e) {
        ColumnsListener listener = ColumnsRepository.getListener(repository);
        listener.onResultCode(0);
    }
}
