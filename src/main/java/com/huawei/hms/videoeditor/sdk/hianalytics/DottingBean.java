/*
 * Process-wide mutable record of one data request's start and success times, whether column and
 * content data came from the network, and a category id. Every caller shares one instance through
 * the nested holder class. Callers set the values and later read them back, and the getters and
 * setters do no synchronisation or validation.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

@KeepOriginal
public class DottingBean {
    // Whether the column data comes from the network
    private boolean columnFromNetwork;

    // Whether the content data comes from the network
    private boolean contentFromNetwork;

    // Request data start time
    private long requestStartTime;

    // Data request successful time
    private long requestSuccessTime;

    // Category ID
    private String categoryId;

    /**
     * Private, so the holder's instance is the only one that can exist.
     */
    private DottingBean() {
    }

    /**
     * Get dotting bean instance
     *
     * @return DottingBean
     */
    public static DottingBean getInstance() {
        return DottingBeanHolder.get();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public boolean getColumnFromNetwork() {
        return columnFromNetwork;
    }

    public boolean getContentFromNetwork() {
        return contentFromNetwork;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public long getRequestSuccessTime() {
        return requestSuccessTime;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setColumnFromNetwork(boolean columnFromNetwork) {
        this.columnFromNetwork = columnFromNetwork;
    }

    public void setContentFromNetwork(boolean contentFromNetwork) {
        this.contentFromNetwork = contentFromNetwork;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public void setRequestSuccessTime(long requestSuccessTime) {
        this.requestSuccessTime = requestSuccessTime;
    }

    /**
     * The JVM initialises this holder class once, on its first use, so get() returns the same
     * instance even to concurrent callers.
     */
    public static class DottingBeanHolder {
        private static final DottingBean instance = new DottingBean();

        public static DottingBean get() {
            return instance;
        }
    }
}
