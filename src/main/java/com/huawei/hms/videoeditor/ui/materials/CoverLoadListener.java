package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.hianalytics.imp.HianalyticsEvent10007;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

/**
 * 封面加载监听
 */
class CoverLoadListener implements f4.g_2 {
    public final CoverSource viewModel;
    public final MaterialsCutContent content;

    public CoverLoadListener(CoverSource vm, MaterialsCutContent con) {
        viewModel = vm;
        content = con;
    }

    @Override
    public boolean onLoadFailed(p3.r_2 e, Object model, g4.g_2 target, boolean isFirstResource) {
        HianalyticsEvent10007.postEvent(content, CoverSource.getEventSource(viewModel), System.currentTimeMillis(), false, -1);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource,
        Object model, g4.g_2 target, n3.a_2 dataSource, boolean isFirstResource) {
        // On success only the view model is told.
        viewModel.onCoverReady(content);
        return false;
    }

}
