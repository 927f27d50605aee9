/*
 * Serializable, mutable holder that pairs a crash description with its stack trace text and prints
 * both together in toString.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.io.Serializable;

/**
 * Crash information
 *
 */
@KeepOriginal
public class CrashInfo implements Serializable {
    private String crashInfo;

    private String stackTraceInfo;

    /**
     * Both values are stored as given, with no null checks.
     */
    public CrashInfo(String crashInfo, String stackTraceInfo) {
        this.crashInfo = crashInfo;
        this.stackTraceInfo = stackTraceInfo;
    }

    public String getCrashInfo() {
        return crashInfo;
    }

    public String getStackTraceInfo() {
        return stackTraceInfo;
    }

    public void setCrashInfo(String crashInfo) {
        this.crashInfo = crashInfo;
    }

    public void setStackTraceInfo(String stackTraceInfo) {
        this.stackTraceInfo = stackTraceInfo;
    }

    @Override
    public String toString() {
        // Both fields are printed in single quotes; a null field shows as the text null.
        return "CrashInfo{" +
                "crashInfo='" + crashInfo + '\'' +
                ", stackTraceInfo='" + stackTraceInfo + '\'' +
                '}';
    }
}
