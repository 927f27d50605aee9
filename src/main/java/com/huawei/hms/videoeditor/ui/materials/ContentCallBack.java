/*
 * Routes the events of a material list load into a MaterialsCutViewModel, posting each event's
 * value into one of five live data holders that are reached through static accessors on the view
 * model. Because postValue is used, these callbacks may run on any thread, and observers receive
 * the values on the main thread.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.List;

/**
 * Each callback hands its value, unchanged, to the matching live data in MaterialsCutViewModel.
 */
class ContentCallBack implements MaterialsListener {
    public final MaterialsCutViewModel viewModel;

    public ContentCallBack(MaterialsCutViewModel vm) {
        viewModel = vm;
    }

    @Override
    public void onContentsLoaded(List<MaterialsCutContent> result) {
        MaterialsCutViewModel.cutContentsOf(viewModel).postValue(result);
    }

    @Override
    public void onResultCode(int code) {
        MaterialsCutViewModel.statusCodeOf(viewModel).postValue(code);
    }

    @Override
    public void onHasNextPage(boolean has) {
        // The has-next-page flag is stored in the view model's loading-flag live data.
        MaterialsCutViewModel.loadingFlagOf(viewModel).postValue(has);
    }

    @Override
    public void onDownloadProgress(MaterialsDownloadState download) {
        MaterialsCutViewModel.materialBeanOf(viewModel).postValue(download);
    }

    @Override
    public void onLoadUrl(LoadUrlEvent url) {
        MaterialsCutViewModel.cutInfoOf(viewModel).postValue(url);
    }
}
