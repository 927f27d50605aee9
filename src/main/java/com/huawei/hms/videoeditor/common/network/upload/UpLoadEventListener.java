/*
 * Four callbacks for the stages of an upload: start, progress, success with its upload info, and
 * failure with the network exception.
 */
package com.huawei.hms.videoeditor.common.network.upload;

import com.huawei.hms.network.file.api.exception.NetworkException;

/**
 * Hears how an UploadUtil upload goes.
 */
public interface UpLoadEventListener {
    void onStart();

    void onUploading(UploadProgress progress);

    void onUploadSuccess(UploadInfo uploadInfo);

    void onUploadFailed(NetworkException exception);
}
