// Stand-in for HMS Network Kit's file upload API (not served here): a small working replacement over OkHttp.
package com.huawei.hms.network.file.api;

/**
 * Timeouts in milliseconds (zero or less: the client's default) and how often a failed call is
 * tried again.
 */
public class RequestConfig {
    public int callTimeoutMillis;

    public int connectTimeoutMillis;

    public int readTimeoutMillis;

    public int pingIntervalMillis;

    public int retryTimes;

    public static class Builder {
        private final RequestConfig config = new RequestConfig();

        public Builder callTimeoutMillis(int millis) {
            config.callTimeoutMillis = millis;
            return this;
        }

        public Builder connectTimeoutMillis(int millis) {
            config.connectTimeoutMillis = millis;
            return this;
        }

        public Builder readTimeoutMillis(int millis) {
            config.readTimeoutMillis = millis;
            return this;
        }

        public Builder pingIntervalMillis(int millis) {
            config.pingIntervalMillis = millis;
            return this;
        }

        public Builder retryTimes(int times) {
            config.retryTimes = times;
            return this;
        }

        public RequestConfig build() {
            return config;
        }
    }
}
