/*
 * Single entry point for posting analytics events. Each postEvent stores the application context,
 * creates a random transaction id on first use, and lazily sets up reporting by fetching the
 * service URL and passing it to HianalyticsLogExecutor. If setup fails, the event is dropped with
 * an error log. Otherwise the event's type, id and data go to the executor and, unless the global
 * closed switch is on, are also logged as JSON. The two overloads differ in where the context
 * comes from and in the log level.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.common.grs.GrsUtils;
import com.huawei.hms.videoeditor.sdk.hianalytics.event.BaseInfoGatherEvent;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import json.JsonUtil;

/**
 * HiAnalytics event reporting entry
 *
 */
@KeepOriginal
public class HianalyticsLogProvider {

    private static final String TAG = "HianalyticsLogProvider";

    /**
     * Created eagerly; getInstance returns this same object every time.
     */
    private static volatile HianalyticsLogProvider INSTANCE = new HianalyticsLogProvider();

    private Context context;

    /**
     * Set once a non-empty URL is found, before the executor is initialised, so later calls return
     * true without retrying even if that step failed.
     */
    private volatile boolean haSdkInited = false;

    private String transId = null;

    private HianalyticsLogProvider() {
    }

    /**
     * Get singleton
     *
     * @return HianalyticsLogProvider
     */
    @KeepOriginal
    public static HianalyticsLogProvider getInstance() {
        return INSTANCE;
    }

    private boolean initlizeHaSdk(Context context) {
        if (haSdkInited) {
            return true;
        }
        String haServiceUrl = GrsUtils.getHianalyticsUrl(context);
        // An empty URL returns before the flag is set, so the lookup is tried again on the next
        // event.
        if (TextUtils.isEmpty(haServiceUrl)) {
            SmartLog.e(TAG, "GrsUtils get business url error");
            return false;
        }
        SmartLog.d(TAG, "GrsApi.synGetGrsUrl=" + haServiceUrl);
        haSdkInited = true;
        if (haServiceUrl == null || haServiceUrl.isEmpty()) {
            SmartLog.e(TAG, "grs get url is empty, countryCode=" + GrsApp.getInstance().getIssueCountryCode(context));
            return false;
        }
        List<String> hianalyticsUrls = new ArrayList<>();
        hianalyticsUrls.add(haServiceUrl);
        // The single URL is wrapped in a list because the executor takes a list and uses its first
        // entry.
        return HianalyticsLogExecutor.instance.initialize(context, hianalyticsUrls);
    }

    /**
     * Event reporting
     *
     * @param context Context type
     * @param baseInfoGatherEvent Event reporting object
     */
    @KeepOriginal
    public void postEvent(Context context, int type, BaseInfoGatherEvent baseInfoGatherEvent) {
        // The stored field holds the application context, but the context as passed is what is
        // used for setup and event data.
        this.context = context.getApplicationContext();
        if (transId == null) {
            transId = UUID.randomUUID().toString();
        }
        if (!initlizeHaSdk(context)) {
            SmartLog.e(TAG, "HA initializ fail!");
            return;
        }
        HianalyticsLogExecutor.instance.postEvent(
                baseInfoGatherEvent.getType(),
                baseInfoGatherEvent.getEventId(),
                baseInfoGatherEvent.getEventData(context));

        if (!PetalOmHaManager.PetalOmHaHolder.get().getClosed()) {
            // getEventData is called a second time for this log line, so the event data is built
            // twice whenever logging runs.
            SmartLog.d(TAG, "type: " + baseInfoGatherEvent.getType() + ", event id:" + baseInfoGatherEvent.getEventId() + ", "
                    + new JsonUtil().toJson(baseInfoGatherEvent.getEventData(context)));
        }
    }


    /**
     * Event reporting
     *
     * @param baseInfoGatherEvent Event reporting object
     */
    @KeepOriginal
    public void postEvent(BaseInfoGatherEvent baseInfoGatherEvent) {
        context = HVEEditorLibraryApplication.getContext().getApplicationContext();
        if (transId == null) {
            transId = UUID.randomUUID().toString();
        }
        if (!initlizeHaSdk(context)) {
            SmartLog.e(TAG, "HA initializ fail!");
            return;
        }
        HianalyticsLogExecutor.instance.postEvent(
                baseInfoGatherEvent.getType(),
                baseInfoGatherEvent.getEventId(),
                baseInfoGatherEvent.getEventData(context));

        if (!PetalOmHaManager.PetalOmHaHolder.get().getClosed()) {
            SmartLog.i(TAG, "type: " + baseInfoGatherEvent.getType() + ", event id:" + baseInfoGatherEvent.getEventId() + ", "
                    + new JsonUtil().toJson(baseInfoGatherEvent.getEventData(context)));
        }
    }
}
