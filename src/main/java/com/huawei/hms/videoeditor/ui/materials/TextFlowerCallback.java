package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.ui.R;

/**
 * 花字素材接口回调
 * Routes material query results to TextFlowerViewModel. Errors are posted with the result_illegal
 * message. Made without a position, both onFinish and onUpdate go through handleContentResp with
 * result_empty as the message id; made with a position and listener, both results are routed
 * through handleResult with the same position and listener, so an interim update and the final
 * result are handled the same way.
 */
class TextFlowerCallback implements MaterialsCallBackListener {
    public final TextFlowerViewModel viewModel;
    public final Integer position;
    public final MaterialsCallBackListener listener;

    public TextFlowerCallback(TextFlowerViewModel viewModel) {
        this(viewModel, null, null);
    }

    public TextFlowerCallback(TextFlowerViewModel vm, Integer pos, MaterialsCallBackListener lis) {
        viewModel = vm;
        position = pos;
        listener = lis;
    }

    /**
     * Failures surface as the result_illegal message on this view model's error live data, logged
     * under the TextFlowerViewModel tag.
     */
    @Override
    public void onError(Exception e) {
        MaterialsUtils.postErrorMessage(viewModel.getApplication(), R.string.result_illegal,
            TextFlowerViewModel.getErrorLiveData(viewModel), e, "TextFlowerViewModel");
    }

    @Override
    public void onFinish(Object obj) {
        if (position != null) {
            TextFlowerViewModel.handleResult(viewModel, obj, position, listener);
            return;
        }
        TextFlowerViewModel.handleContentResp(viewModel, obj, R.string.result_empty);
    }

    @Override
    public void onUpdate(Object obj) {
        onFinish(obj);
    }
}
