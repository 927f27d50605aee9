/*
 * Reads the code anew on every call from the telephony service and the default locale; nothing is
 * cached between calls.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The device's country as an upper-case ISO code: the SIM's country, else the network's when
 * useNetwork is true, else the locale's.
 */
public class CountryResolver {
    private final Context context;

    private final boolean useNetwork;

    public CountryResolver(Context context, boolean useNetwork) {
        this.context = context;
        this.useNetwork = useNetwork;
    }

    public String getCountryCode() {
        String code = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the locale alone decides.
        if (telephony != null) {
            code = telephony.getSimCountryIso();
            if (TextUtils.isEmpty(code) && useNetwork) {
                code = telephony.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        // Telephony codes come in lower case, so de becomes DE; when every source is empty, an
        // empty string is returned.
        return code.toUpperCase(Locale.ROOT);
    }
}
