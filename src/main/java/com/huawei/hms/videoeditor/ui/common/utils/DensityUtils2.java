/*
 * Screen width and dp-to-pixel conversion, both read from the given context's display metrics.
 */
package com.huawei.hms.videoeditor.ui.common.utils;

import android.content.Context;

/**
 * Screen size and dp conversion of the editor UI.
 */
public final class DensityUtils2 {
    private DensityUtils2() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp in pixels, rounded to the nearest. */
    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Lower-case alias of dp2Px, with the same result.
     */
    public static int dp2px(Context context, float dp) {
        return dp2Px(context, dp);
    }
}
