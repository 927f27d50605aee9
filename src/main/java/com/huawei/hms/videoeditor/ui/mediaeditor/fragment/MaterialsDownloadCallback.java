package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtil;

class MaterialsDownloadCallback implements MaterialsCallBackListener {
    public final MaterialsCutContent content;
    public final GeneralSpeedItemListener outer;
    public final int newIndex;
    public final int page;
    public final int oldIndex;

    /**
     * The caller passes the selection from before the click as newIndex, the clicked position as
     * oldIndex and the list index as page.
     */
    public MaterialsDownloadCallback(GeneralSpeedItemListener generalSpeedItemListener, MaterialsCutContent materialsCutContent, int i, int i2, int i3) {
        this.outer = generalSpeedItemListener;
        this.content = materialsCutContent;
        this.newIndex = i;
        this.oldIndex = i2;
        this.page = i3;
    }

    @Override // com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener
    public void onError(Exception exc) {
        int i;
        int i2 = this.newIndex;
        // Restores the selection held in newIndex only when it differs from oldIndex.
        if (i2 != (i = this.oldIndex)) {
            GeneralSpeedFragment.getSpeedAdapter(this.outer.fragment).setSelectPosition(i2);
        }
        // oldIndex is redrawn in every case, so its item leaves the pending look.
        GeneralSpeedFragment.getSpeedAdapter(this.outer.fragment).notifyItemChanged(this.oldIndex);
        SmartLog.e("GeneralSpeedFragment", exc.getMessage());
        ToastUtil.makeText(GeneralSpeedFragment.getToastContext(this.outer.fragment), (CharSequence) this.outer.fragment.getString(R.string.result_illegal), 0).show();
    }

    @Override // com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener
    public void onFinish(Object obj) {
        GeneralSpeedFragment.handleDownloadUrl(this.outer.fragment, (MaterialsDownLoadUrlResp) obj, this.content, this.newIndex, this.oldIndex, this.page);
    }

    @Override // com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener
    public void onUpdate(Object obj) {
        GeneralSpeedFragment.handleDownloadUrl(this.outer.fragment, (MaterialsDownLoadUrlResp) obj, this.content, this.newIndex, this.oldIndex, this.page);
    }
}
