package com.huawei.hms.videoeditor.common.grs;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsApp;

/**
 * Looks up the library's service addresses in GRS for the device's country. The licence address is a
 * setting, the system property "grs.license.url", by default the licence server stand-in (LicenseServer)
 * on this machine.
 */
public final class GrsUtils {
    public static final String LICENSE_URL_PROPERTY = "grs.license.url";

    private static final String SERVICE = "com.huawei.hms.videoeditor";

    private GrsUtils() {
    }

    private static String get(Context context, String key) {
        return GrsApi.synGetGrsUrl(SERVICE, key, GrsApp.getInstance().getIssueCountryCode(context));
    }

    public static String getHianalyticsUrl(Context context) {
        return get(context, "hianalytics");
    }

    public static String getMaterialsUrl(Context context) {
        return get(context, "materials");
    }

    public static String getLicenseUrl(Context context) {
        return System.getProperty(LICENSE_URL_PROPERTY, "http://localhost:" + LicenseServer.DEFAULT_PORT);
    }
}
