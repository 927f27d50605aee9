/*
 * Forwards each content-page response for the animation panel, final or updated, to
 * AnimationPanelViewModel.handleContentResponse. Errors are logged and go no further.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Hands a page of an animation column to the animation panel's view model.
 */
class ContentsLoadCallback implements MaterialsCallBackListener<MaterialsCutContentResp> {
    private final AnimationPanelViewModel viewModel;

    ContentsLoadCallback(AnimationPanelViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFinish(MaterialsCutContentResp response) {
        viewModel.handleContentResponse(response);
    }

    @Override
    public void onUpdate(MaterialsCutContentResp response) {
        viewModel.handleContentResponse(response);
    }

    @Override
    public void onError(Exception exception) {
        // Only the exception's message is logged, under the view model's tag. Nothing is posted,
        // so the panel sees no change on failure.
        SmartLog.e(AnimationPanelViewModel.TAG, exception.getMessage());
    }
}
