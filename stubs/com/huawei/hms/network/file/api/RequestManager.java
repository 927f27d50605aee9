// Stand-in for HMS Network Kit's file upload API (not served here): a small working replacement over OkHttp.
package com.huawei.hms.network.file.api;

public final class RequestManager {
    private RequestManager() {
    }

    public static RequestConfig.Builder newRequestConfigBuilder() {
        return new RequestConfig.Builder();
    }

    public static GlobalRequestConfig.Builder newGlobalRequestConfigBuilder() {
        return new GlobalRequestConfig.Builder();
    }
}
