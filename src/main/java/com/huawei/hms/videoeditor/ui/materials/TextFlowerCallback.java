package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.ui.R;

/**
 * Routes material query results to TextFlowerViewModel. Errors are posted with the result_illegal
 * message. Both onFinish and onUpdate go through handleContentResp with result_empty as the
 * message id.
 */
class TextFlowerCallback implements MaterialsCallBackListener {
    public final TextFlowerViewModel viewModel;

    public TextFlowerCallback(TextFlowerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Exception e) {
        androidx.lifecycle.u_2 errorLiveData = TextFlowerViewModel.getErrorLiveData(viewModel);
        Application application = viewModel.getApplication();
        int errorResId = R.string.result_illegal;
        String tag = "TextFlowerViewModel";
        MaterialsUtils.postErrorMessage(application, errorResId, errorLiveData, e, tag);
    }

    @Override
    public void onFinish(Object obj) {
        TextFlowerViewModel.handleContentResp(viewModel, obj, R.string.result_empty);
    }

    @Override
    public void onUpdate(Object obj) {
        TextFlowerViewModel.handleContentResp(viewModel, obj, R.string.result_empty);
    }
}
