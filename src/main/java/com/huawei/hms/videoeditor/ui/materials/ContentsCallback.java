/*
 * Routes the outcome of a column-page request to MaterialItemViewModel. Responses go to its static
 * handleContentResponse together with the result_empty message id, and errors become a posted
 * result_illegal message.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.ui.R;

/**
 * One page of a column's materials for MaterialItemViewModel; a failed request posts the
 * result_illegal message.
 */
class ContentsCallback implements MaterialsCallBackListener<MaterialsCutContentResp> {
    private final MaterialItemViewModel viewModel;

    ContentsCallback(MaterialItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFinish(MaterialsCutContentResp response) {
        MaterialItemViewModel.handleContentResponse(viewModel, response, R.string.result_empty);
    }

    @Override
    public void onUpdate(MaterialsCutContentResp response) {
        // An update is handled exactly like a final response by delegating to onFinish, so both
        // share one path.
        onFinish(response);
    }

    @Override
    public void onError(Exception exception) {
        // The error goes to the view model's error-message LiveData through MaterialsUtils, with
        // the string MaterialItemViewModel passed as the tag.
        MaterialsUtils.postErrorMessage(viewModel.getApplication(), R.string.result_illegal,
            viewModel.getErrorMessageData(), exception, "MaterialItemViewModel");
    }
}
