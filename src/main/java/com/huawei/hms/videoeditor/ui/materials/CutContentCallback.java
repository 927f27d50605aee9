package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.List;

/**
 * Passes each repository event to the matching holder on MaterialsCutViewModel.
 */
class CutContentCallback implements MaterialsListener {
    private final MaterialsCutViewModel viewModel;

    public CutContentCallback(MaterialsCutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onContentsLoaded(List<MaterialsCutContent> list) {
        viewModel.getCutContents().postValue(list);
    }

    @Override
    public void onResultCode(int msg) {
        viewModel.getStatusCode().postValue(msg);
    }


    @Override
    public void onHasNextPage(boolean flag) {
        // Has-next-page results go to loadingFlag.
        MaterialsCutViewModel.loadingFlagOf(viewModel).postValue(flag);
    }

    @Override
    public void onMaterialSelected(MaterialsDownloadState bean) {
        viewModel.getMaterialBean().postValue(bean);
    }

    @Override
    public void onLoadUrl(LoadUrlEvent event) {
        viewModel.getCutInfo().postValue(event);
    }
}
