/*
 * Forwards ColumnsListener results through the view model's static accessors into the same
 * cutContents and statusCode holders that the content callback fills, so observers see both
 * sources as one stream.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.List;

/**
 * Passes column-list results and status codes into the matching MaterialsCutViewModel holders.
 */
class CutListCallback implements ColumnsListener {

    private final MaterialsCutViewModel viewModel;

    public CutListCallback(MaterialsCutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onContentsLoaded(List<MaterialsCutContent> list) {
        // cutContentsOf returns a raw MutableLiveData, so this post is not type-checked.
        MaterialsCutViewModel.cutContentsOf(viewModel).postValue(list);
    }

    @Override
    public void onResultCode(int statusCode) {
        MaterialsCutViewModel.statusCodeOf(viewModel).postValue(statusCode);
    }
}
