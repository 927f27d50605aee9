/*
 * The constructor is private, so postEvent is the only way to create and send this event, and it
 * holds just the content. The data it adds is only the content's id and name.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics.imp;

import com.huawei.hms.videoeditor.sdk.hianalytics.HianalyticsLogProvider;
import com.huawei.hms.videoeditor.sdk.hianalytics.event.BaseInfoGatherEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.LinkedHashMap;

/**
 * Event 11003: a material was applied in the editor.
 */
public class HianalyticsEvent11003 extends BaseInfoGatherEvent {
    private final MaterialsCutContent content;

    private HianalyticsEvent11003(MaterialsCutContent content) {
        this.content = content;
    }

    public static void postEvent(MaterialsCutContent content) {
        HianalyticsLogProvider.getInstance().postEvent(new HianalyticsEvent11003(content));
    }

    @Override
    public String getEventId() {
        return "11003";
    }

    @Override
    protected void putEventData(LinkedHashMap<String, String> data) {
        // A null content gives empty strings rather than failing.
        data.put("contentId", content == null ? "" : content.getContentId());
        data.put("contentName", content == null ? "" : content.getContentName());
    }
}
