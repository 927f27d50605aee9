package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.List;

/**
 * Each callback hands its value, unchanged, to the matching live data in MaterialStateViewModel.
 */
class ContentCallBack implements MaterialsListener {
    public final MaterialStateViewModel viewModel;

    public ContentCallBack(MaterialStateViewModel vm) {
        viewModel = vm;
    }

    /**
     * The list is passed on as received, whether null, empty or paged.
     */
    @Override
    public void onContentsLoaded(List<MaterialsCutContent> result) {
        MaterialStateViewModel.getContentsLiveData(viewModel).postValue(result);
    }

    @Override
    public void onResultCode(int code) {
        MaterialStateViewModel.getResultCodeLiveData(viewModel).postValue(code);
    }

    @Override
    public void onHasNextPage(boolean has) {
        MaterialStateViewModel.getHasNextPageLiveData(viewModel).postValue(has);
    }

    @Override
    public void onDownloadProgress(MaterialsDownloadState download) {
        MaterialStateViewModel.getDownloadStateLiveData(viewModel).postValue(download);
    }

    @Override
    public void onLoadUrl(LoadUrlEvent url) {
        MaterialStateViewModel.getLoadUrlLiveData(viewModel).postValue(url);
    }
}
