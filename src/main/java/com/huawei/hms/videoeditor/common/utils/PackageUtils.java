package com.huawei.hms.videoeditor.common.utils;

import com.huawei.hms.videoeditor.common.network.http.ability.util.AppContext;

public final class PackageUtils {
    private PackageUtils() {
    }

    /**
     * The package name of the app whose context AppContext holds.
     */
    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }
}
