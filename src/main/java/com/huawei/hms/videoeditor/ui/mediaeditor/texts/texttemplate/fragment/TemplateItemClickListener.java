/*
 * Handles a tap in a template grid. The selection highlight moves to the tapped item. A template
 * that is already on the device goes straight to the word template view model. Any other template
 * has its download address fetched from the cloud, and the download is then started on the main
 * thread. The content list and the adapter are read through the fragment's static accessors.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.texttemplate.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.materials.MaterialsAdapter;

import java.util.List;

/**
 * A tapped template becomes the selected one: a downloaded one goes to the panel at once, else its
 * address is asked for and its download starts.
 */
public final class TemplateItemClickListener implements MaterialsAdapter.OnItemClickListener {
    private final TextTemplateItemFragment fragment;

    /**
     * The network result is posted through this handler, so the download starts on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TemplateItemClickListener(TextTemplateItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        List<MaterialsCutContent> list = TextTemplateItemFragment.getContentList(fragment);
        MaterialsAdapter adapter = TextTemplateItemFragment.getAdapter(fragment);
        // Out-of-range positions are ignored, and so are items whose download is still running, so
        // a second tap during a download does not start another one.
        if (position < 0 || position >= list.size() || adapter.isDownloading(list.get(position).getContentId())) {
            return;
        }
        MaterialsCutContent content = list.get(position);
        // Both the old and the new position are redrawn so that the previous highlight clears;
        // when they are equal, the same item is just redrawn twice.
        int previous = adapter.getSelectPosition();
        adapter.setSelectPosition(position);
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(position);
        // A non-empty local path marks a template as already downloaded, so no request is made.
        if (!TextUtils.isEmpty(content.getLocalPath())) {
            TextTemplateItemFragment.getWordTemplateViewModel(fragment).setSelectedContent(content);
            return;
        }
        MaterialsDownLoadEvent event = new MaterialsDownLoadEvent();
        event.setMaterialsId(content.getContentId());
        MaterialsCloudDataManager.getDownLoadUrlById(event, new MaterialsCallBackListener<MaterialsDownLoadUrlResp>() {
            @Override
            public void onFinish(MaterialsDownLoadUrlResp response) {
                mainHandler.post(() -> {
                    // The fragment may have been detached while the address was fetched; isAdded
                    // stops the download from starting on a detached fragment.
                    if (fragment.isAdded()) {
                        // The same position is passed for both position arguments of
                        // startDownload.
                        TextTemplateItemFragment.startDownload(fragment, response, content, position, position);
                    }
                });
            }

            @Override
            public void onUpdate(MaterialsDownLoadUrlResp response) {
                // An update is handled exactly like a finish.
                onFinish(response);
            }

            @Override
            public void onError(Exception exception) {
                // The message is set with postValue rather than setValue, so this works from a
                // thread other than the main one.
                TextTemplateItemFragment.getMaterialsViewModel(fragment).getToastMessage()
                    .postValue(TextTemplateItemFragment.getHostActivity(fragment).getString(R.string.result_illegal));
            }
        });
    }
}
