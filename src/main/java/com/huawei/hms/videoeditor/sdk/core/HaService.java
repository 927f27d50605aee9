/*
 * Analytics channel. report turns each event into a JSON object holding its id, a timestamp and
 * its data. If the primary config caches, report appends that object as one line to a per-type
 * file in app storage, and otherwise keeps it in memory under its type. flush gathers the type's
 * cached lines through HianalyticsStorage plus the in-memory ones and sends the batch, clearing
 * both only when a send succeeds. Both methods are synchronized on the service, so a report cannot
 * interleave with a flush.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.HiAnalytics;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An analytics channel: events are stored (in memory, or in the per-type cache file when the config
 * caches) until flush sends them to the primary collector, or to the backup when that refuses.
 */
public class HaService implements HaServiceApi {
    private static final String TAG = "HaService";

    private final Context context;
    private final String name;
    private final HaLogConfig primary;
    private final HaLogConfig backup;
    /**
     * In-memory events as JSON strings, keyed by report type, filled only when the primary config
     * does not cache.
     */
    private final Map<Integer, List<String>> pending = new HashMap<>();

    HaService(Context context, String name, HaLogConfig primary, HaLogConfig backup) {
        this.context = context;
        this.name = name;
        this.primary = primary;
        this.backup = backup;
    }

    private String logTag(int type) {
        // For example, a service named editor with type 1 gives editor_1.
        return name + "_" + type;
    }

    @Override
    public synchronized void report(int type, String eventId, LinkedHashMap<String, String> data) {
        JSONObject event = new JSONObject();
        try {
            event.put("eventId", eventId);
            event.put("time", System.currentTimeMillis());
            // A null data map is stored as an empty JSON object.
            event.put("data", new JSONObject(data == null ? new HashMap<>() : data));
        } catch (org.json.JSONException e) {
            SmartLog.e(TAG, "event not stored: " + e.getMessage());
            // An event that cannot be built is logged and dropped, and nothing is thrown to the
            // caller.
            return;
        }
        if (primary.isCacheEnabled()) {
            String file = "hianalytics_" + logTag(type) + "_" + context.getPackageName();
            // MODE_APPEND keeps earlier events in the file, one JSON object per line.
            try (FileOutputStream out = context.openFileOutput(file, Context.MODE_APPEND)) {
                out.write((event + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // A failed write is only logged, so that event is lost.
                SmartLog.e(TAG, "cache write failed");
            }
        } else {
            pending.computeIfAbsent(type, k -> new ArrayList<>()).add(event.toString());
        }
    }

    @Override
    public synchronized void flush(int type) {
        List<String> events = new ArrayList<>();
        String cached = HianalyticsStorage.readCachedInfo(context, logTag(type));
        if (!TextUtils.isEmpty(cached)) {
            // The text is trimmed and then split on newlines, giving one event string per stored
            // line.
            events.addAll(Arrays.asList(cached.trim().split("\n")));
        }
        List<String> stored = pending.get(type);
        if (stored != null) {
            events.addAll(stored);
        }
        if (events.isEmpty()) {
            return;
        }
        // The backup is tried only when it exists and the primary send returns false, and both
        // receive the same list.
        if (HiAnalytics.send(primary.getUrl(), type, events)
                || (backup != null && HiAnalytics.send(backup.getUrl(), type, events))) {
            pending.remove(type);
            // Clearing happens only after a successful send, so when both sends fail the events
            // are still there for the next flush.
            HianalyticsStorage.deleteCachedFile(context, logTag(type));
        } else {
            SmartLog.w(TAG, "report failed, events kept");
        }
    }

    public static class Builder {
        private final Context context;
        private HaLogConfig primary;
        private HaLogConfig backup;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPrimaryConfig(HaLogConfig config) {
            primary = config;
            return this;
        }

        public Builder setBackupConfig(HaLogConfig config) {
            backup = config;
            return this;
        }

        /** Builds the service and registers it under name with HaServiceProvider. */
        public HaService build(String name) {
            // report reads primary without a null check, so setPrimaryConfig must have been called
            // before build.
            HaService service = new HaService(context, name, primary, backup);
            HaServiceProvider.getInstance().register(name, service);
            return service;
        }
    }
}
