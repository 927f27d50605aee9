package com.huawei.hms.videoeditor.common.grs;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsApp;

/**
 * Looks up the library's service addresses in GRS for the device's country.
 */
public final class GrsUtils {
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
}
