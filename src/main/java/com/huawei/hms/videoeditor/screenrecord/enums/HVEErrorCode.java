package com.huawei.hms.videoeditor.screenrecord.enums;

/**
 * Error codes passed to HVERecordListener.onRecordError.
 */
public enum HVEErrorCode {
    ON_RECORD, SERVICE_ERROR, LOW_MEMORY
}
