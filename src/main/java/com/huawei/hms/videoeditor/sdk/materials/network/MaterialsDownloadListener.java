/*
 * Callbacks of downloadResource, all made from its background task; on success onDownloadSuccess
 * comes before onDecompressionSuccess, and onDownloadFailed ends a failed run.
 */
package com.huawei.hms.videoeditor.sdk.materials.network;

import java.io.File;

/**
 * Progress of a material download: percentages, the downloaded archive, its unpacked folder, an
 * earlier download already in place, or the failure.
 */
public interface MaterialsDownloadListener {
    void onDownloadExists(File file);

    void onDownloadSuccess(File file);

    void onDecompressionSuccess(String outFilePath);

    void onDownloading(int progress);

    void onDownloadFailed(Exception exception);
}
