// Stand-in for HMS Network Kit's REST client (com.huawei.hms.network.restclient.RestClient): holds
// the HTTP client its calls go through.
package com.huawei.hms.network.restclient;

import com.huawei.hms.network.httpclient.HttpClient;

public class RestClient {
    private final HttpClient httpClient;

    private RestClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public HttpClient getHttpClient() { return httpClient; }

    public static class Builder {
        private HttpClient httpClient;

        public Builder httpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public RestClient build() { return new RestClient(httpClient); }
    }
}
