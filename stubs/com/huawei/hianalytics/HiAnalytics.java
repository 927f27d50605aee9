// Stand-in for the HiAnalytics reporting service: records each batch of events it is sent.
package com.huawei.hianalytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HiAnalytics {
    private static final List<Batch> RECEIVED = new CopyOnWriteArrayList<>();

    private HiAnalytics() {
    }

    /** Takes the events (JSON texts) reported under type to url; refuses an empty url. */
    public static boolean send(String url, int type, List<String> events) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        RECEIVED.add(new Batch(url, type, events));
        return true;
    }

    public static List<Batch> getReceived() {
        return RECEIVED;
    }

    public static final class Batch {
        public final String url;
        public final int type;
        public final List<String> events;

        Batch(String url, int type, List<String> events) {
            this.url = url;
            this.type = type;
            this.events = events;
        }
    }
}
