/*
 * Tells from the configuration whether the device counts as a tablet and whether a context is in
 * landscape.
 */
package com.huawei.hms.videoeditor.ui.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen kind and orientation.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** A screen at least 600 dp wide on its short side. */
    public static boolean isTablet() {
        // 600 is included: a short side of exactly 600 dp counts as a tablet.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
