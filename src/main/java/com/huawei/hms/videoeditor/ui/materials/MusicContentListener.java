/*
 * Receives a page of music materials from the cloud request started in
 * MusicLibraryViewModel.loadContentPage and removes items whose minimum SDK version is higher than
 * the fixed version string. It then reports the outcome through the view model's LiveData. The
 * next-page flag is always posted. A non-empty filtered list goes to publishContents, an empty one
 * becomes a toast, and errors are posted as an error message.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;

import java.util.List;

class MusicContentListener implements MaterialsCallBackListener {
    public final MusicLibraryViewModel viewModel;

    public MusicContentListener(MusicLibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }


    /**
     * Intermediate updates are ignored, so nothing reaches the view model until onFinish.
     */
    @Override
    public void onUpdate(Object object) {
    }

    @Override
    public void onFinish(Object object) {
        // The result is assumed to be a MaterialsCutContentResp; any other type fails with
        // ClassCastException.
        MaterialsCutContentResp materialsCutContentResp = (MaterialsCutContentResp) object;
        List<MaterialsCutContent> list = materialsCutContentResp.getContentList();
        for (int i = 0; i < list.size(); i++) {
            MaterialsCutContent materialsCutContent = list.get(i);
            String highVersion = materialsCutContent.getMinSDKVer();
            String nowVersion = "1.1.0.305";
            if (!TextUtils.isEmpty(highVersion) && !TextUtils.isEmpty(nowVersion)) {
                // drop materials that need a newer SDK than this one
                if (StringUtils2.compareVersion(highVersion, nowVersion) == 1) {
                    list.remove(materialsCutContent);
                    // Step back after the removal so the element that shifted into slot i is
                    // checked next instead of being skipped.
                    i--;
                }
            }
        }
        MusicLibraryViewModel.hasNextPageLiveDataOf(viewModel).postValue(materialsCutContentResp.getHasNextPage());
        if (list.size() > 0) {
            MusicLibraryViewModel.publishContents(viewModel, list);
        } else {
            MusicLibraryViewModel.toastLiveDataOf(viewModel).postValue(viewModel.getApplication().getString(R.string.result_empty));
        }
    }

    @Override
    public void onError(Exception exception) {
        MaterialsUtils.postErrorMessage(
            viewModel.getApplication(),
            R.string.result_illegal,
            MusicLibraryViewModel.errorLiveDataOf(viewModel),
            exception,
            "MusicLibraryViewModel");
    }
}
