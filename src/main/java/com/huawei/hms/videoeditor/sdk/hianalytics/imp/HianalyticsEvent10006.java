/*
 * The constructor is private, so events are built only by postEvent, which hands each new event to
 * the log provider's singleton.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics.imp;

import com.huawei.hms.videoeditor.sdk.hianalytics.HianalyticsLogProvider;
import com.huawei.hms.videoeditor.sdk.hianalytics.event.BaseInfoGatherEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.LinkedHashMap;

/**
 * Event 10006: a material was downloaded, or its download failed.
 */
public class HianalyticsEvent10006 extends BaseInfoGatherEvent {
    private final MaterialsCutContent content;
    private final boolean success;
    private final int resultCode;

    private HianalyticsEvent10006(MaterialsCutContent content, boolean success, int resultCode) {
        this.content = content;
        this.success = success;
        this.resultCode = resultCode;
    }

    public static void postEvent(MaterialsCutContent content, boolean success, int resultCode) {
        HianalyticsLogProvider.getInstance().postEvent(new HianalyticsEvent10006(content, success, resultCode));
    }

    @Override
    public String getEventId() {
        return "10006";
    }

    @Override
    protected void putEventData(LinkedHashMap<String, String> data) {
        // A null content gives empty strings for both ids.
        data.put("contentId", content == null ? "" : content.getContentId());
        data.put("contentName", content == null ? "" : content.getContentName());
        // result is "0" on success and "1" on failure. The separate resultCode is written as its
        // decimal text.
        data.put("result", success ? "0" : "1");
        data.put("resultCode", String.valueOf(resultCode));
    }
}
