// Stand-in for the GRS app helper (com.huawei.hms.framework.network.grs.GrsApp): the issue country
// is the device locale's.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.util.Locale;

public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        return Locale.getDefault().getCountry();
    }
}
