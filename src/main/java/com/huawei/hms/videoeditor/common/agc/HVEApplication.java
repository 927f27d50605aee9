package com.huawei.hms.videoeditor.common.agc;

/**
 * Process-wide settings of the editor library.
 */
public class HVEApplication {
    private static final HVEApplication INSTANCE = new HVEApplication();

    private String tag = "";

    public static HVEApplication getInstance() {
        return INSTANCE;
    }

    /** Prefix of the library's cache and file names. */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
