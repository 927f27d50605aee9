package com.huawei.hms.videoeditor.screenrecord.enums;

/**
 * Video orientation. The record tab indexes values() by its stored choice, so the order is fixed.
 */
public enum HVEOrientationMode {
    ADAPTIVE, PORTRAIT, LANDSCAPE
}
