/*
 * Holds the app credentials and settings that a license request needs, built through the nested
 * Factory. Each Factory setter stores one value and returns the Factory for chaining. create
 * passes the current values into a new instance, whose fields other than serviceUrls are final.
 * Unset values stay null, and only serviceUrls defaults to an empty list.
 */
package com.huawei.hms.videoeditor.license;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.util.ArrayList;
import java.util.List;

@KeepOriginal
public class LicenseAgcSetting {
    private final String appId;

    private final String apiKey;

    private final String packageName;

    private final String certFingerprint;

    private final String sdkVersion;

    private final String region;

    /**
     * The list is kept by reference. Changes the caller makes to the list passed to setServiceUrls
     * after create show up here and in CloudManager's loop.
     */
    private List<String> serviceUrls;

    private LicenseAgcSetting(String appId, String apiKey, String packageName, String certFingerprint,
                                String sdkVersion, String region, List<String> serviceUrls) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.packageName = packageName;
        this.certFingerprint = certFingerprint;
        this.sdkVersion = sdkVersion;
        this.region = region;
        this.serviceUrls = serviceUrls;
    }

    public String getAppId() {
        return appId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCertFingerprint() {
        return certFingerprint;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getRegion() {
        return region;
    }

    public List<String> getServiceUrls() {
        return serviceUrls;
    }

    @KeepOriginal
    public final static class Factory {
        private String appId;

        private String apiKey;

        private String packageName;

        private String certFingerprint;

        private String sdkVersion;

        private String region;

        /**
         * Default for callers that never call setServiceUrls. An empty list means CloudManager
         * sends no request at all.
         */
        private List<String> serviceUrls = new ArrayList<>();

        public Factory setApplicationId(String appId) {
            this.appId = appId;
            return this;
        }

        public Factory setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Factory setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Factory setCertFingerprint(String certFingerprint) {
            this.certFingerprint = certFingerprint;
            return this;
        }

        public Factory setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Factory setRegion(String region) {
            this.region = region;
            return this;
        }

        public Factory setServiceUrls(List<String> urls) {
            // Null is replaced by an empty list, so later iteration over the URLs needs no null
            // check.
            if (urls == null) {
                urls = new ArrayList<>();
            }
            this.serviceUrls = urls;
            return this;
        }

        /**
         * The same Factory can call create more than once. Instances created without a new
         * setServiceUrls call in between share one list object.
         */
        public LicenseAgcSetting create() {
            return new LicenseAgcSetting(this.appId, this.apiKey, this.packageName, this.certFingerprint,
                this.sdkVersion, this.region, this.serviceUrls);
        }
    }
}
