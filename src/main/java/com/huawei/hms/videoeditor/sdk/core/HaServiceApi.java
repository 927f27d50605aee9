/*
 * Contract of an analytics channel: report stores events by type, and a later flush of that type
 * sends what was stored.
 */
package com.huawei.hms.videoeditor.sdk.core;

import java.util.LinkedHashMap;

public interface HaServiceApi {
    /** Stores one event of the given report type. */
    void report(int type, String eventId, LinkedHashMap<String, String> data);

    /** Sends the stored events of the type to the collector. */
    void flush(int type);
}
