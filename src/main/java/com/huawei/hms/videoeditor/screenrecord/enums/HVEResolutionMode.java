package com.huawei.hms.videoeditor.screenrecord.enums;

/**
 * Video resolution: value is the short side in pixels. The record tab indexes values() by its stored choice.
 */
public enum HVEResolutionMode {
    RES_480P(480), RES_720P(720), RES_1080P(1080);

    public final int value;

    HVEResolutionMode(int value) {
        this.value = value;
    }
}
