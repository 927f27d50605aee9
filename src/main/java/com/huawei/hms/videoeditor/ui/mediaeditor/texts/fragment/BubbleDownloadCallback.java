/*
 * Finishes a tap on a bubble material that had no download URL yet, as set up by
 * BubbleItemListener.onItemSelected. On success the fetched URL and encryption key are stored on
 * the material, the adapter marks it as downloading, and the view model downloads it with both
 * adapter positions and the list index. On failure the previous selection is put back, the tapped
 * row is redrawn, the error is logged and a toast is shown.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.widget.Toast;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtil;

class BubbleDownloadCallback implements MaterialsCallBackListener {

    public final int previousPosition;

    public final int position;

    /**
     * Index into the fragment's materials list; position and previousPosition are adapter rows.
     */
    public final int dataPosition;

    public final MaterialsCutContent content;

    public final BubbleItemListener listener;

    public BubbleDownloadCallback(BubbleItemListener bubbleItemListener, MaterialsCutContent materialsCutContent, int previousPosition, int position, int dataPosition) {
        this.listener = bubbleItemListener;
        this.content = materialsCutContent;
        this.previousPosition = previousPosition;
        this.position = position;
        this.dataPosition = dataPosition;
    }

    @Override
    public void onError(Exception exc) {
        if (this.previousPosition != this.position) {
            EditTextBubblesFragment.getAdapter(this.listener.fragment).setSelectedPosition(this.previousPosition);
        }
        EditTextBubblesFragment.getAdapter(this.listener.fragment).notifyItemChanged(this.position);
        SmartLog.e("EditTextBubblesFragment", exc.getMessage());
        ToastUtil.makeText(EditTextBubblesFragment.getHostContext(this.listener.fragment), this.listener.fragment.getString(R.string.result_illegal), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish(Object obj) {
        MaterialsDownLoadUrlResp materialsDownLoadUrlResp = (MaterialsDownLoadUrlResp) obj;
        String downloadUrl = materialsDownLoadUrlResp.getDownloadUrl();
        // The URL is stored on the same material object taken from the list, so a later tap on it
        // skips the URL request in BubbleItemListener, which tests for an empty download URL.
        this.content.setDownloadUrl(downloadUrl);
        this.content.setEncryptionKey(materialsDownLoadUrlResp.getEncryptionKey());
        EditTextBubblesFragment.getAdapter(this.listener.fragment).addDownloadingContent(this.content);
        this.listener.fragment.viewModel.downloadMaterial(this.previousPosition, this.position, this.dataPosition, this.content);
    }

    @Override
    public void onUpdate(Object obj) {
        // Only casts the response; updates never start a download, which happens in onFinish
        // alone.
        MaterialsDownLoadUrlResp materialsDownLoadUrlResp = (MaterialsDownLoadUrlResp) obj;
    }
}
