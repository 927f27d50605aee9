/*
 * Receives the result of looking up a mask material's download address. Both onFinish and onUpdate
 * pass the response to MaskEffectFragment.handleDownloadUrlResp, along with the content and the
 * three positions captured at construction. On error, the list selection is restored and a toast
 * is shown on the main thread. The positions are fixed when the item was tapped, so they describe
 * the list as it was at that moment.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import utils.ToastUtil;

class MaskEffectDownloadCallback implements MaterialsCallBackListener {
    public final MaskEffectItemClickListener owner;
    public final MaterialsCutContent content;
    /**
     * The adapter row that was selected before the tap. An error restores the selection to this
     * row.
     */
    public final int previousPosition;
    /**
     * The adapter row selected by the tap, which is newPosition in MaskEffectItemClickListener. It
     * is redrawn on error whether or not the selection changes.
     */
    public final int position;
    /**
     * Index into the fragment's content list for the tapped material. It is separate from the
     * adapter row numbers.
     */
    public final int itemPosition;

    public MaskEffectDownloadCallback(MaskEffectItemClickListener owner, MaterialsCutContent content, int previousPosition,
                               int position, int itemPosition) {
        this.owner = owner;
        this.content = content;
        this.previousPosition = previousPosition;
        this.position = position;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onError(Exception e) {
        // The answer comes on the network thread; the list and the toast are the main thread's.
        new Handler(Looper.getMainLooper()).post(() -> {
        // On failure the selection moves back to previousPosition only when it differs from
        // position. The position row is redrawn in either case.
        if (previousPosition != position) {
            MaskEffectFragment.getMaskAdapter(owner.fragment).setSelectPosition(previousPosition);
        }
        MaskEffectFragment.getMaskAdapter(owner.fragment).notifyItemChanged(position);
        SmartLog.e("MaskEffectFragment", e.getMessage());
        ToastUtil.makeText(MaskEffectFragment.getHostActivity(owner.fragment),
                owner.fragment.getString(R.string.result_illegal), Toast.LENGTH_SHORT)
                .show();
        });
    }

    @Override
    public void onFinish(Object object) {
        // The cast requires the SDK to deliver a MaterialsDownLoadUrlResp here; any other type
        // throws ClassCastException.
        MaterialsDownLoadUrlResp urlResp = (MaterialsDownLoadUrlResp) object;
        MaskEffectFragment.handleDownloadUrlResp(owner.fragment, urlResp, content,
                previousPosition, position, itemPosition);
    }

    @Override
    public void onUpdate(Object object) {
        // Handled the same way as onFinish, so handleDownloadUrlResp may be reached from either
        // callback.
        MaterialsDownLoadUrlResp urlResp = (MaterialsDownLoadUrlResp) object;
        MaskEffectFragment.handleDownloadUrlResp(owner.fragment, urlResp, content,
                previousPosition, position, itemPosition);
    }
}
