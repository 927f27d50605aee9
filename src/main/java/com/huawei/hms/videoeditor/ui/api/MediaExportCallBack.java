/*
 * Host callback, registered through MediaApplication.setOnMediaExportCallBack, that is told when
 * an export succeeds or fails.
 */
package com.huawei.hms.videoeditor.ui.api;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

@KeepOriginal
public interface MediaExportCallBack {
    void onMediaExportFailed(int error_code);
    void onMediaExportSuccess(MediaInfo mediaInfo);
}
