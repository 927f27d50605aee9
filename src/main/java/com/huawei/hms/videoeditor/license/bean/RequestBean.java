/*
 * Holds the license ID and feature name sent in a license request; both start as empty strings
 * rather than null, so the getters return "" until set.
 */
package com.huawei.hms.videoeditor.license.bean;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

@KeepOriginal
public class RequestBean {
    private String licenseId = "";
    private String feature = "";

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}
