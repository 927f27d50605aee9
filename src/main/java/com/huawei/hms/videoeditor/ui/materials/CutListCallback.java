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
    public void onCutListLoaded(List<MaterialsCutContent> list) {
        MaterialsCutModel.cutListOf(viewModel).i(list);
    }

    @Override
    public void onStatusCode(int statusCode) {
        MaterialsCutModel.statusCodeOf(viewModel).i(statusCode);
    }
}
