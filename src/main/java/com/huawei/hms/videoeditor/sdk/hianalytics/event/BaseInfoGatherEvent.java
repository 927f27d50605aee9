/*
 * Subclasses supply the id and add their own fields through the hook. getEventData builds the
 * ordered map: package name, device model and API level first, then the subclass's entries.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics.event;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;

/**
 * An analytics event: its report type, id, and data (the app's and device's base info followed by
 * the event's own fields).
 */
public abstract class BaseInfoGatherEvent {
    /** Report type of operation events. */
    public static final int TYPE_OPERATION = 0;

    /**
     * Subclasses may override this. The default is the operation type.
     */
    public int getType() {
        return TYPE_OPERATION;
    }

    public abstract String getEventId();

    protected abstract void putEventData(LinkedHashMap<String, String> data);

    public LinkedHashMap<String, String> getEventData(Context context) {
        // Keeps insertion order. A subclass that reuses a base key replaces its value, but the key
        // stays in its first position.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("packageName", context.getPackageName());
        data.put("deviceModel", Build.MODEL);
        data.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        putEventData(data);
        return data;
    }
}
