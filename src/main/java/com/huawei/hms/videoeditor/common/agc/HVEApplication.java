package com.huawei.hms.videoeditor.common.agc;

import android.content.Context;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;

import java.util.UUID;

/**
 * The editor's process-wide settings: the credentials and licence id the host app hands in.
 */
public class HVEApplication {
    private static final HVEApplication INSTANCE = new HVEApplication();

    private String apiKey;

    private String accessToken;

    private String licenseId;

    /**
     * Set by a host app that has its own settings; otherwise null and callers read them from
     * resources.
     */
    private HVEApplicationSetting appSetting;

    public static HVEApplication getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return HVEEditorLibraryApplication.getContext();
    }

    /**
     * Prefix of the editor's folder names; empty for a single host app.
     */
    public String getTag() {
        return "";
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The access token when one was set, else the API key.
     */
    public String getAuthorizationToken() {
        return accessToken != null ? accessToken : apiKey;
    }

    /**
     * The id the licence server is asked about: the one the host app set, else a random one made
     * once for this process.
     */
    public synchronized String getLicenseId() {
        if (licenseId == null) {
            licenseId = UUID.randomUUID().toString();
        }
        return licenseId;
    }

    public synchronized void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public HVEApplicationSetting getAppSetting() {
        return appSetting;
    }
}
