/*
 * Carries the fields of a license response: ID, feature, expiry date and signature start as empty
 * strings, while licenseContent starts as null. The class offers getters only.
 */
package com.huawei.hms.videoeditor.license.bean;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

@KeepOriginal
public class ResponseData {
    private String licenseId = "";
    private String feature = "";
    private String expiryDate = "";
    private String sign = "";
    private String licenseContent;

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFeature() {
        return feature;
    }

    public String getLicenseContent() {
        return licenseContent;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // The text includes the ID, feature and expiry date; sign and licenseContent are left out.
        return new StringBuilder("licenseId: ").append(licenseId).append(" feature: ")
                .append(feature).append(" beginDate: ").append(" expiryDate: ")
                .append(expiryDate).toString();
    }
}
