/*
 * Adapts the cloud column callback to MaterialViewModel. Partial and final responses both go
 * through handleColumnsResponse, so one request can post the content list twice. On error, an
 * illegal-result message is posted into the view model's error LiveData.
 */
package com.huawei.hms.videoeditor.ui.materials;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.ui.R;

class MaterialViewModelCallback implements MaterialsCallBackListener<MaterialsCutColumnResp> {
    public final MaterialViewModel viewModel;

    public MaterialViewModelCallback(MaterialViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onUpdate(MaterialsCutColumnResp result) {
        MaterialViewModel.handleColumnsResponse(viewModel, result);
    }

    @Override
    public void onFinish(MaterialsCutColumnResp result) {
        MaterialViewModel.handleColumnsResponse(viewModel, result);
    }

    @Override
    public void onError(Exception e) {
        // Fetched through the static accessor because the field is private to MaterialViewModel.
        MutableLiveData errorData = MaterialViewModel.accessErrorData(viewModel);
        MaterialsUtils.postErrorMessage(viewModel.getApplication(), R.string.result_illegal, errorData, e,
            "MaterialViewModel");
    }
}
