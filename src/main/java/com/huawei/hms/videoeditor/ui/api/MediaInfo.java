package com.huawei.hms.videoeditor.ui.api;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

/**
 * What MediaExportCallBack.onMediaExportSuccess reports of an exported video.
 */
@KeepOriginal
public class MediaInfo {
}
