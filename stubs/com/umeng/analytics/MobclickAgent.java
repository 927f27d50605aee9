// Stand-in for the Umeng analytics SDK (com.umeng.*), which no registry serves here: events are
// only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    public static void onEvent(Context context, String eventId) { Log.i("MobclickAgent", eventId); }

    public static void onEvent(Context context, String eventId, String label) { Log.i("MobclickAgent", eventId + " " + label); }
}
