/*
 * Handles cloud font results for TextEditFontViewModel. Finished and intermediate results both go
 * through handleFontResult with the empty-result message resource. Failures are posted to the view
 * model's error LiveData with the illegal-result message and the view model's tag.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.ui.R;

class TextEditFontListener implements MaterialsCallBackListener {
    public final TextEditFontViewModel viewModel;

    public TextEditFontListener(TextEditFontViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFinish(Object object) {
        TextEditFontViewModel.handleFontResult(viewModel, object, R.string.result_empty);
    }

    /**
     * Updates are handled exactly like final results.
     */
    @Override
    public void onUpdate(Object object) {
        TextEditFontViewModel.handleFontResult(viewModel, object, R.string.result_empty);
    }

    @Override
    public void onError(Exception exception) {
        MaterialsUtils.postErrorMessage(
            viewModel.getApplication(),
            R.string.result_illegal,
            TextEditFontViewModel.getErrorLiveData(viewModel),
            exception,
            "TextEditFontViewModel");
    }
}
