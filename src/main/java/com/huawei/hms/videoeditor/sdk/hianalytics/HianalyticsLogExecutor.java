/*
 * Sets up and feeds the analytics reporting service for the video editor. initialize builds a
 * primary and a backup channel config from the first URL in the list, with caching, encryption,
 * reporting and debug turned off. It then stores the resulting service. postEvent reports each
 * event and flushes it at once, unless the global closed switch is on. If no service has been
 * stored yet, postEvent looks one up by the same service name from HaServiceProvider.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics;

import android.content.Context;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.core.HaLogConfig;
import com.huawei.hms.videoeditor.sdk.core.HaService;
import com.huawei.hms.videoeditor.sdk.core.HaServiceProvider;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.util.LinkedHashMap;
import java.util.List;

public class HianalyticsLogExecutor {

    /**
     * Created eagerly; HianalyticsLogProvider reaches the executor through this field.
     */
    public static volatile HianalyticsLogExecutor instance = new HianalyticsLogExecutor();

    private volatile HaService haService;

    public boolean initialize(Context context, List<String> haServiceUrls) {
        if (context == null || haServiceUrls == null || haServiceUrls.isEmpty()) {
            SmartLog.e("HaLogExecutor", "HianalyticsLogExecutor executeInitialize failed, context or haServiceUrls is empty.");
            return false;
        }
        HaLogConfig primaryConfig = new HaLogConfig.Builder()
                .setType("channel")
                .setUrl(haServiceUrls.get(0))
                .setCacheEnabled(false)
                .setEncrypted(false)
                .setReportEnabled(false)
                .setDebugEnabled(false)
                .build();
        HaLogConfig backupConfig = new HaLogConfig.Builder()
                .setType("channel")
                .setUrl(haServiceUrls.get(0))
                .setCacheEnabled(false)
                .setEncrypted(false)
                .setReportEnabled(false)
                .setDebugEnabled(false)
                .build();
        // The service is built from the library's application context; the context argument is
        // only checked for null.
        haService = new HaService.Builder(HVEEditorLibraryApplication.getContext()).setPrimaryConfig(primaryConfig)
                .setBackupConfig(backupConfig)
                .build("VideoEdit");
        SmartLog.d("HaLogExecutor", "HianalyticsLogExecutor executeInitialize init success");
        return true;
    }

    public void postEvent(int type, String eventId, LinkedHashMap<String, String> linkedHashMap) {
        SmartLog.d("HaLogExecutor", "type " + type + "eventId " + eventId + " mapValue:" + linkedHashMap);

        // The closed check comes first, so while it is set nothing is looked up or reported.
        if (PetalOmHaManager.PetalOmHaHolder.get().getClosed()) {
            SmartLog.w("HaLogExecutor", "om ha is closed.");
            return;
        }
        if (haService == null) {
            haService = HaServiceProvider.getInstance().getService("VideoEdit");
        }
        if (haService != null) {
            haService.report(type, eventId, linkedHashMap);
            haService.flush(type);
        }
    }
}
