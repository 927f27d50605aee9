package com.huawei.hms.videoeditor.sdk.hianalytics.imp;

import com.huawei.hms.videoeditor.sdk.hianalytics.DottingBean;
import com.huawei.hms.videoeditor.sdk.hianalytics.HianalyticsLogProvider;
import com.huawei.hms.videoeditor.sdk.hianalytics.event.BaseInfoGatherEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.LinkedHashMap;

/**
 * Event 10007: a list of materials was shown (or its covers failed to load), with how many, how
 * long since the request began, and the result.
 */
public class HianalyticsEvent10007 extends BaseInfoGatherEvent {
    private final MaterialsCutContent content;
    private final int count;
    private final long costTime;
    private final boolean success;
    private final int resultCode;

    private HianalyticsEvent10007(MaterialsCutContent content, int count, long costTime, boolean success, int resultCode) {
        this.content = content;
        this.count = count;
        this.costTime = costTime;
        this.success = success;
        this.resultCode = resultCode;
    }

    public static void postEvent(MaterialsCutContent content, int count, long time, boolean success, int resultCode) {
        long cost = time - DottingBean.getInstance().getRequestStartTime();
        HianalyticsLogProvider.getInstance().postEvent(new HianalyticsEvent10007(content, count, cost, success, resultCode));
    }

    @Override
    public String getEventId() {
        return "10007";
    }

    @Override
    protected void putEventData(LinkedHashMap<String, String> data) {
        data.put("contentId", content == null ? "" : content.getContentId());
        data.put("categoryId", content == null ? "" : content.getCategoryId());
        data.put("count", String.valueOf(count));
        data.put("costTime", String.valueOf(costTime));
        data.put("result", success ? "0" : "1");
        data.put("resultCode", String.valueOf(resultCode));
    }
}
