package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.widget.Toast;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtil;

class MaterialsDownloadCallback implements MaterialsCallBackListener {
    public final MaterialsCutContent content;
    public final GeneralSpeedItemListener outer;
    public final int previousPosition;
    public final int dataPosition;
    public final int position;

    /**
     * The caller passes the selection from before the click as previousPosition, the clicked
     * position as position and the list index as dataPosition.
     */
    public MaterialsDownloadCallback(GeneralSpeedItemListener generalSpeedItemListener, MaterialsCutContent materialsCutContent, int previousPosition, int position, int dataPosition) {
        this.outer = generalSpeedItemListener;
        this.content = materialsCutContent;
        this.previousPosition = previousPosition;
        this.position = position;
        this.dataPosition = dataPosition;
    }

    @Override
    public void onError(Exception exc) {
        // Restores the selection held in previousPosition only when it differs from position.
        if (this.previousPosition != this.position) {
            GeneralSpeedFragment.getSpeedAdapter(this.outer.fragment).setSelectPosition(this.previousPosition);
        }
        // position is redrawn in every case, so its item leaves the pending look.
        GeneralSpeedFragment.getSpeedAdapter(this.outer.fragment).notifyItemChanged(this.position);
        SmartLog.e("GeneralSpeedFragment", exc.getMessage());
        ToastUtil.makeText(GeneralSpeedFragment.getToastContext(this.outer.fragment), this.outer.fragment.getString(R.string.result_illegal), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish(Object obj) {
        GeneralSpeedFragment.handleDownloadUrl(this.outer.fragment, (MaterialsDownLoadUrlResp) obj, this.content, this.previousPosition, this.position, this.dataPosition);
    }

    @Override
    public void onUpdate(Object obj) {
        GeneralSpeedFragment.handleDownloadUrl(this.outer.fragment, (MaterialsDownLoadUrlResp) obj, this.content, this.previousPosition, this.position, this.dataPosition);
    }
}
