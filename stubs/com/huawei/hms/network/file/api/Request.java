// Stand-in for HMS Network Kit's file upload API (not served here): a small working replacement over OkHttp.
package com.huawei.hms.network.file.api;

import java.util.Map;

/**
 * A request to url with its headers and call settings.
 */
public class Request {
    final String url;

    final Map<String, String> headers;

    final RequestConfig config;

    protected Request(String url, Map<String, String> headers, RequestConfig config) {
        this.url = url;
        this.headers = headers;
        this.config = config;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestConfig getConfig() {
        return config;
    }
}
