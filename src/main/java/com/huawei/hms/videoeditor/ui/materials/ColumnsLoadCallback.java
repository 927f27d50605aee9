/*
 * Adapts a MaterialsCallBackListener for a column request to AnimationPanelViewModel. It carries
 * the column id the request was made for, so the view model can match the response to that column.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Hands the animation columns under columnId to the animation panel's view model.
 */
class ColumnsLoadCallback implements MaterialsCallBackListener<MaterialsCutColumnResp> {
    private final AnimationPanelViewModel viewModel;

    private final String columnId;

    ColumnsLoadCallback(AnimationPanelViewModel viewModel, String columnId) {
        this.viewModel = viewModel;
        this.columnId = columnId;
    }

    @Override
    public void onFinish(MaterialsCutColumnResp response) {
        viewModel.handleColumnResponse(response, columnId);
    }

    @Override
    public void onUpdate(MaterialsCutColumnResp response) {
        // Updates go through the same handler as the final result, so handleColumnResponse can run
        // more than once for one request.
        viewModel.handleColumnResponse(response, columnId);
    }

    @Override
    public void onError(Exception exception) {
        // Errors are only logged under the view model's tag. The view model itself is not told, so
        // its state stays as it was before the request.
        SmartLog.e(AnimationPanelViewModel.TAG, exception.getMessage());
    }
}
