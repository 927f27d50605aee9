package com.huawei.hms.videoeditor.screenrecord;

import com.huawei.hms.videoeditor.screenrecord.data.HVERecordFile;
import com.huawei.hms.videoeditor.screenrecord.enums.HVEErrorCode;
import com.huawei.hms.videoeditor.screenrecord.enums.HVERecordState;

/**
 * Recording callbacks: state changes, errors, the elapsed seconds and the saved file.
 */
public interface HVERecordListener {
    void onRecordStateChange(HVERecordState state);

    void onRecordError(HVEErrorCode errCode, String errMsg);

    void onRecordProgress(int progress);

    void onRecordComplete(HVERecordFile recordFile);
}
