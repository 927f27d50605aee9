// Stand-in for the Umeng analytics SDK (com.umeng.*), which no registry serves here: keeps the
// app key it is given and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static String appKey;

    public static void setLogEnabled(boolean enabled) {}

    public static void preInit(Context context, String key, String channel) { appKey = key; }
}
