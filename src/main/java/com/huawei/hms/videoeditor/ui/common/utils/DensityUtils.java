package com.huawei.hms.videoeditor.ui.common.utils;

import android.content.res.Resources;

/**
 * dp conversion at the device's density.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2Px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
