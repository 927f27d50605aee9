// Stand-in for HMS Network Kit's file upload API (not served here): a small working replacement over OkHttp.
package com.huawei.hms.network.file.api;

/**
 * Settings shared by a manager's requests: how many run at once.
 */
public class GlobalRequestConfig {
    public int threadPoolSize = 1;

    public static class Builder {
        private final GlobalRequestConfig config = new GlobalRequestConfig();

        public Builder threadPoolSize(int size) {
            config.threadPoolSize = size;
            return this;
        }

        public GlobalRequestConfig build() {
            return config;
        }
    }
}
