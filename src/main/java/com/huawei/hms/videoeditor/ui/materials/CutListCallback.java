package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.List;

/**
 * Passes column-list results and status codes into the matching MaterialsCutModel holders.
 */
class CutListCallback implements ColumnsListener {

    private final MaterialsCutModel viewModel;

    public CutListCallback(MaterialsCutModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onContentsLoaded(List<MaterialsCutContent> list) {
        MaterialsCutModel.cutListOf(viewModel).postValue(list);
    }

    @Override
    public void onResultCode(int statusCode) {
        MaterialsCutModel.statusCodeOf(viewModel).postValue(statusCode);
    }
}
