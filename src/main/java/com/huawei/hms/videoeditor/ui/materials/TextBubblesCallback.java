/*
 * Routes the results of a text bubble materials request to the owner view model. Final results and
 * interim updates both go to the same result handler with the empty-result message id. Errors are
 * posted as an illegal-result message on the owner's error live data through a shared helper.
 */
package com.huawei.hms.videoeditor.ui.materials;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.ui.R;

class TextBubblesCallback implements MaterialsCallBackListener {
    public final TextBubblesViewModel owner;

    public TextBubblesCallback(TextBubblesViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(Object materialsCutColumnResp) {
        TextBubblesViewModel.handleResult(owner, materialsCutColumnResp, R.string.result_empty);
    }

    @Override
    public void onUpdate(Object object) {
        TextBubblesViewModel.handleResult(owner, object, R.string.result_empty);
    }

    @Override
    public void onError(Exception e) {
        MutableLiveData<String> liveData = TextBubblesViewModel.getErrorLiveData(owner);
        MaterialsUtils.postErrorMessage(owner.getApplication(), R.string.result_illegal, liveData, e, "TextBubblesViewModel");
    }
}
