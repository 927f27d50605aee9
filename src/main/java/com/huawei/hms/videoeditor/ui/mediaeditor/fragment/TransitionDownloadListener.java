/*
 * Callback for the request that fetches a transition material's download URL;
 * TransitionItemListener.onDownloadClick creates it with the previously selected and the newly
 * tapped list positions. On finish or update, the response goes to
 * TransitionPanelFragment.handleDownloadUrl together with both positions. On error, the list is
 * restored on the main thread and a toast reports the failure.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;
import utils.ToastUtil;

import java.util.Locale;

class TransitionDownloadListener implements MaterialsCallBackListener {
    public final TransitionItemListener itemListener;

    public final MaterialsCutContent content;

    public final int previousIndex;

    public final int newIndex;

    public TransitionDownloadListener(TransitionItemListener itemListener, MaterialsCutContent content, int previousIndex, int newIndex) {
        this.itemListener = itemListener;
        this.content = content;
        this.previousIndex = previousIndex;
        this.newIndex = newIndex;
    }

    @Override
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    public void onError(Exception throwable) {
        // The answer comes on the network thread; the list and the toast are the main thread's.
        new Handler(Looper.getMainLooper()).post(() -> {
        TransitionPanelFragment.getItemAdapter(itemListener.panelFragment).setItemClickable(true);
        TransitionPanelFragment.getItemAdapter(itemListener.panelFragment).setSelectPosition(previousIndex);
        TransitionPanelFragment.getItemAdapter(itemListener.panelFragment).notifyItemChanged(newIndex);

        SmartLog.e("TransitionPanelFragment", throwable.getMessage());
        // 出错时发出提示语
        ToastUtil.makeText(TransitionPanelFragment.getHostActivity(itemListener.panelFragment),
                content.getContentName() + StringUtils2.formatColorText(
                                String.format(Locale.ROOT, itemListener.panelFragment.getResources().getString(R.string.download_failed), 0),
                                itemListener.panelFragment.getResources().getColor(R.color.transparent)),
                        Toast.LENGTH_SHORT)
                .show();
        });
    }

    @Override
    public void onFinish(Object result) {
        MaterialsDownLoadUrlResp resp = (MaterialsDownLoadUrlResp) result;
        TransitionPanelFragment.handleDownloadUrl(itemListener.panelFragment, resp, content, previousIndex, newIndex);
    }

    @Override
    public void onUpdate(Object result) {
        MaterialsDownLoadUrlResp resp = (MaterialsDownLoadUrlResp) result;
        TransitionPanelFragment.handleDownloadUrl(itemListener.panelFragment, resp, content, previousIndex, newIndex);
    }
}
