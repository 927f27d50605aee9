/*
 * Receives the reply to a request for one animation's download address. A reply through onFinish
 * or onUpdate goes to handleDownloadUrl, which starts the download with the saved positions. An
 * error is logged, and then, on the main thread, the adapter's selection goes back to the position
 * before the tap, items become clickable again and a toast shows.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation;

import android.widget.Toast;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;

/**
 * The download address of one tapped animation: the download goes on with it, or the selection
 * goes back to where it was before the tap.
 */
class DownloadUrlCallback implements MaterialsCallBackListener<MaterialsDownLoadUrlResp> {
    private final AnimationPanelItemListener listener;

    private final MaterialsCutContent content;

    /**
     * The adapter position selected before the tap. It is restored on error and passed on with the
     * download.
     */
    private final int previousPosition;

    private final int position;

    DownloadUrlCallback(AnimationPanelItemListener listener, MaterialsCutContent content, int previousPosition,
        int position) {
        this.listener = listener;
        this.content = content;
        this.previousPosition = previousPosition;
        this.position = position;
    }

    @Override
    public void onFinish(MaterialsDownLoadUrlResp response) {
        AnimationPanelFragment.handleDownloadUrl(listener.fragment, response, content, previousPosition, position);
    }

    @Override
    public void onUpdate(MaterialsDownLoadUrlResp response) {
        AnimationPanelFragment.handleDownloadUrl(listener.fragment, response, content, previousPosition, position);
    }

    @Override
    public void onError(Exception exception) {
        SmartLog.e("AnimationPanelFragment", exception.getMessage());
        AnimationPanelFragment fragment = listener.fragment;
        // The error may come off the main thread, so the adapter is touched only inside
        // runOnUiThread.
        fragment.requireActivity().runOnUiThread(() -> {
            AnimationItemAdapter adapter = AnimationPanelFragment.getAdapter(fragment);
            adapter.setSelectPosition(previousPosition);
            adapter.notifyDataSetChanged();
            adapter.setItemClickable(true);
            Toast.makeText(fragment.getContext(), R.string.result_illegal, Toast.LENGTH_SHORT).show();
        });
    }
}
