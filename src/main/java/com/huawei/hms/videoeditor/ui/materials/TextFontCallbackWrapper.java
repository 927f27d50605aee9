/*
 * Wraps a font request for one page, keeping the page index and an inner listener. With each
 * update or final result, it passes both to TextEditFontViewModel.handlePagedFontResult. Errors
 * are not forwarded to the inner listener; they are posted as a message on the view model's error
 * LiveData.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.ui.R;

class TextFontCallbackWrapper implements MaterialsCallBackListener {
    public final TextEditFontViewModel viewModel;
    public final Integer pageIndex;
    /**
     * Not called here; it is only handed on to handlePagedFontResult.
     */
    public final MaterialsCallBackListener listener;

    public TextFontCallbackWrapper(TextEditFontViewModel viewModel, Integer pageIndex,
        MaterialsCallBackListener listener) {
        this.viewModel = viewModel;
        this.pageIndex = pageIndex;
        this.listener = listener;
    }

    @Override
    public void onUpdate(Object object) {
        TextEditFontViewModel.handlePagedFontResult(viewModel, object, pageIndex, listener);
    }

    @Override
    public void onFinish(Object object) {
        TextEditFontViewModel.handlePagedFontResult(viewModel, object, pageIndex, listener);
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
