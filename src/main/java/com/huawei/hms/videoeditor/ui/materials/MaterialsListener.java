package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.List;

/**
 * Materials listener
 */
public interface MaterialsListener {
    /**
     * Callback when download progress Changed.
     */
    void onDownloadProgress(MaterialsDownloadState downloadState);

    /**
     * Receives a LoadUrlEvent holding the content with its current and previous list positions.
     */
    void onLoadUrl(LoadUrlEvent loadUrlEvent);

    /**
     * Callback when data loaded.
     *
     * @param contents Contents
     */
    void onContentsLoaded(List<MaterialsCutContent> contents);

    /**
     * On result code.
     *
     * @param errorCode Error code
     */
    void onResultCode(int errorCode);

    /**
     * Set whether has next page.
     *
     * @param hasNextPage Has next page
     */
    void onHasNextPage(boolean hasNextPage);
}
