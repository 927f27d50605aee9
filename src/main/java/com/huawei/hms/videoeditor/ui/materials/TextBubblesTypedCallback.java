/*
 * Routes a text bubble materials request that is tied to one position. Final results and updates
 * go to the owner's result handler together with that position and a forwarded listener, while
 * errors post an illegal-result message to the owner's error live data.
 */
package com.huawei.hms.videoeditor.ui.materials;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.ui.R;

class TextBubblesTypedCallback implements MaterialsCallBackListener {
    public final TextBubblesViewModel owner;
    /**
     * Position and listener are fixed at construction, so each positioned request needs its own
     * callback instance.
     */
    public final Integer position;
    public final MaterialsCallBackListener listener;

    public TextBubblesTypedCallback(TextBubblesViewModel owner, Integer position, MaterialsCallBackListener listener) {
        this.owner = owner;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onFinish(Object materialsCutColumnResp) {
        TextBubblesViewModel.handleResult(owner, materialsCutColumnResp, position, listener);
    }

    @Override
    public void onUpdate(Object object) {
        TextBubblesViewModel.handleResult(owner, object, position, listener);
    }

    @Override
    public void onError(Exception e) {
        MutableLiveData<String> liveData = TextBubblesViewModel.getErrorLiveData(owner);
        MaterialsUtils.postErrorMessage(owner.getApplication(), R.string.result_illegal, liveData, e, "TextBubblesViewModel");
    }
}
