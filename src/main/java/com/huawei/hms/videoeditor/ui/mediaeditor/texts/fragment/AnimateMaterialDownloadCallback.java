/*
 * Receives the result of a download-URL request made by AnimateItemListener.onItemClick for one
 * tapped animation material. On failure it restores the adapter's previous selection, redraws the
 * tapped row, unlocks taps and shows an error toast. A finish or an update passes the URL
 * response, the material and both positions on to EditTextAnimateFragment.handleDownloadUrl.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.widget.Toast;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtil;

class AnimateMaterialDownloadCallback implements MaterialsCallBackListener {

    /**
     * Adapter selection before the tap; onError restores it when it differs from position.
     */
    public final int previousPosition;

    public final int position;

    public final MaterialsCutContent content;

    public final AnimateItemListener listener;

    public AnimateMaterialDownloadCallback(AnimateItemListener animateItemListener, MaterialsCutContent materialsCutContent, int previousPosition, int position) {
        this.listener = animateItemListener;
        this.content = materialsCutContent;
        this.previousPosition = previousPosition;
        this.position = position;
    }

    @Override
    public void onError(Exception exc) {
        if (this.previousPosition != this.position) {
            EditTextAnimateFragment.getAdapter(this.listener.fragment).setSelectPosition(this.previousPosition);
        }
        EditTextAnimateFragment.getAdapter(this.listener.fragment).notifyItemChanged(this.position);
        // Turns taps back on. onItemClick turned them off before it requested the URL.
        EditTextAnimateFragment.getAdapter(this.listener.fragment).setItemClickable(true);
        SmartLog.e("EditTextAnimateFragment", exc.getMessage());
        ToastUtil.makeText(EditTextAnimateFragment.getHostContext(this.listener.fragment), this.listener.fragment.getString(R.string.result_illegal), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish(Object obj) {
        // obj is cast to MaterialsDownLoadUrlResp, and any other type throws ClassCastException
        // here.
        EditTextAnimateFragment.handleDownloadUrl(this.listener.fragment, (MaterialsDownLoadUrlResp) obj, this.content, this.previousPosition, this.position);
    }

    @Override
    public void onUpdate(Object obj) {
        // Handled exactly like onFinish.
        EditTextAnimateFragment.handleDownloadUrl(this.listener.fragment, (MaterialsDownLoadUrlResp) obj, this.content, this.previousPosition, this.position);
    }
}
