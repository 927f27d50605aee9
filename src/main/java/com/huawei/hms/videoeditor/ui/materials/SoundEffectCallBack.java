/*
 * Receives the sound effect column request results for one SoundEffectViewModel2. Update and
 * finish results are parsed the same way, and a result that is not a MaterialsCutColumnResp throws
 * ClassCastException. Errors become a message built from the result_illegal string resource and
 * are posted to the view model's error live data.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.ui.R;

/**
 * 音效列表接口回调
 */
class SoundEffectCallBack implements MaterialsCallBackListener {
    public final SoundEffectViewModel2 viewModel;

    public SoundEffectCallBack(SoundEffectViewModel2 vm) {
        viewModel = vm;
    }

    @Override
    public void onUpdate(Object result) {
        SoundEffectViewModel2.handleColumnsResp(viewModel, (MaterialsCutColumnResp) result);
    }

    @Override
    public void onFinish(Object result) {
        SoundEffectViewModel2.handleColumnsResp(viewModel, (MaterialsCutColumnResp) result);
    }

    @Override
    public void onError(Exception e) {
        MaterialsUtils.postErrorMessage(viewModel.getApplication(), R.string.result_illegal, SoundEffectViewModel2.errorLiveDataOf(viewModel), e, "SoundEffectViewModel");
    }
}
