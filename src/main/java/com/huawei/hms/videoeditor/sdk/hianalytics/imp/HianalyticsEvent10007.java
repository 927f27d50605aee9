/*
 * postEvent copies the ids out of the content straight away, so the event keeps no reference to
 * the content object. It then hands the event to the log provider's singleton.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics.imp;

import com.huawei.hms.videoeditor.sdk.hianalytics.HianalyticsLogProvider;
import com.huawei.hms.videoeditor.sdk.hianalytics.event.BaseInfoGatherEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.LinkedHashMap;

/**
 * Event 10007: materials shown to the user, with how many, when, and whether their images loaded.
 */
public class HianalyticsEvent10007 extends BaseInfoGatherEvent {
    private String contentId;
    private String categoryId;
    private int count;
    private long time;
    private boolean success;
    private int resultCode;

    public static void postEvent(MaterialsCutContent content, int count, long time, boolean success, int resultCode) {
        HianalyticsEvent10007 event = new HianalyticsEvent10007();
        // A null content gives empty strings for both ids.
        event.contentId = content == null ? "" : content.getContentId();
        event.categoryId = content == null ? "" : content.getCategoryId();
        event.count = count;
        event.time = time;
        event.success = success;
        event.resultCode = resultCode;
        HianalyticsLogProvider.getInstance().postEvent(event);
    }

    @Override
    public String getEventId() {
        return "10007";
    }

    @Override
    protected void putEventData(LinkedHashMap<String, String> data) {
        // The values written here are the ones copied at post time, not the content's current
        // ones.
        data.put("contentId", contentId);
        data.put("categoryId", categoryId);
        data.put("count", String.valueOf(count));
        data.put("time", String.valueOf(time));
        // result is "0" on success and "1" on failure.
        data.put("result", success ? "0" : "1");
        data.put("resultCode", String.valueOf(resultCode));
    }
}
