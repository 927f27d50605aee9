/*
 * dp to pixels at the system density, screen width, and the locale's layout direction.
 */
package com.huawei.hms.videoeditor.ui.common.utils;

import android.content.res.Resources;

/**
 * dp conversion at the device's density.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2Px(float dp) {
        // Adding 0.5 before the int cast rounds half up for positive dp: 10 dp at density 2.75 is
        // 27.5 + 0.5, so 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the layout runs right to left (the device's locale). */
    public static boolean isRTL() {
        return android.text.TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault())
            == android.view.View.LAYOUT_DIRECTION_RTL;
    }
}
