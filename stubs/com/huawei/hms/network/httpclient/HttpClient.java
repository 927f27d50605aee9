// Stand-in for HMS Network Kit's HTTP client (com.huawei.hms.network.httpclient.HttpClient): hands
// on to OkHttp with the given timeouts and retry.
package com.huawei.hms.network.httpclient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClient {
    private final OkHttpClient okHttpClient;

    private HttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() { return okHttpClient; }

    public static class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public Builder connectTimeout(int millis) {
            builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder callTimeout(int millis) {
            builder.callTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder retryTimeOnConnectionFailure(int times) {
            // Any count above zero just switches on OkHttp's retry; unlike Network Kit, the count
            // itself sets no limit.
            builder.retryOnConnectionFailure(times > 0);
            return this;
        }

        public HttpClient build() { return new HttpClient(builder.build()); }
    }
}
