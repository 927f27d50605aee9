package com.huawei.hms.videoeditor.common.grs;

import android.content.Context;

/**
 * Stand-in for Huawei's route service (GRS, not served), which tells the editor its servers'
 * addresses. Here a setting does: the system property "grs.license.url", by default the licence
 * server stand-in (LicenseServer) on this machine.
 */
public final class GrsUtils {
    public static final String LICENSE_URL_PROPERTY = "grs.license.url";

    private GrsUtils() {
    }

    public static String getLicenseUrl(Context context) {
        return System.getProperty(LICENSE_URL_PROPERTY, "http://localhost:" + LicenseServer.DEFAULT_PORT);
    }
}
