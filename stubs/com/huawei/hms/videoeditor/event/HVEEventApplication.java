package com.huawei.hms.videoeditor.event;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the HMS video editor's analytics (HiAnalytics) entry of the record engine: it takes
 * the engine's events and only writes them to the log; nothing is sent anywhere.
 */
public final class HVEEventApplication {
    private HVEEventApplication() {
    }

    public static void init(Context context) {
        Log.i("HVEEventApplication", "analytics stand-in: events are logged only");
    }

    public static void onEvent(String eventId, String data) {
        Log.i("HVEEventApplication", eventId + ": " + data);
    }
}
