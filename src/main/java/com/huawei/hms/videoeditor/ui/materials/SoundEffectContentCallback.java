/*
 * Turns the cloud's answer for one page of sound effects into SoundEffectViewModel updates: a
 * finished answer goes to the model's content handler, and a failure becomes an error text on its
 * text LiveData.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.ui.R;

/**
 * 音效素材分页回调 (one page of a sound effect column for SoundEffectViewModel; the column list
 * goes through SoundEffectCallBack)
 */
class SoundEffectContentCallback implements MaterialsCallBackListener {
    public final SoundEffectViewModel viewModel;

    public SoundEffectContentCallback(SoundEffectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Interim answers are dropped; only onFinish feeds the list.
     */
    @Override
    public void onUpdate(Object result) {
    }

    @Override
    public void onFinish(Object result) {
        // The result is cast without a check, so this listener must only be passed to content page
        // requests.
        SoundEffectViewModel.handleContentResp(viewModel, (MaterialsCutContentResp) result, R.string.result_empty);
    }

    @Override
    public void onError(Exception e) {
        // The failure is shown as the result_illegal text, posted to the model's text LiveData
        // under the model's tag.
        MaterialsUtils.postErrorMessage(viewModel.getApplication(), R.string.result_illegal,
            SoundEffectViewModel.getTextLiveData(viewModel), e, "SoundEffectViewModel");
    }
}
