package com.huawei.hms.videoeditor.screenrecord.enums;

/**
 * Recording states: NONE until the service reports a start, START while recording, STOP once asked to stop.
 */
public enum HVERecordState {
    NONE, START, STOP
}
