package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.ui.R;

/**
 * 花字素材接口回调
 */
class TextFlowerCallBack implements MaterialsCallBackListener {
    /**
     * Both results are routed through handleResult with the same position and listener, so an
     * interim update and the final result are handled the same way.
     */
    public final TextFlowerViewModel viewModel;
    public final Integer position;
    public final MaterialsCallBackListener listener;

    public TextFlowerCallBack(TextFlowerViewModel vm, Integer pos, MaterialsCallBackListener lis) {
        viewModel = vm;
        position = pos;
        listener = lis;
    }
    @Override
    public void onUpdate(Object result) {
        TextFlowerViewModel.handleResult(viewModel, result, position, listener);
    }

    @Override
    public void onFinish(Object result) {
        TextFlowerViewModel.handleResult(viewModel, result, position, listener);
    }

    /**
     * Failures surface as the result_illegal message on this view model's error live data, logged
     * under the TextFlowerViewModel tag.
     */
    @Override
    public void onError(Exception e) {
        MaterialsUtils.postErrorMessage(viewModel.getApplication(), R.string.result_illegal, TextFlowerViewModel.getErrorLiveData(viewModel), e, "TextFlowerViewModel");
    }
}
