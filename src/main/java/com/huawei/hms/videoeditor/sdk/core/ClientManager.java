/*
 * Builds one REST client from the timeouts in a ClientConfig, on top of an HTTP client that is
 * also set to retry once when a connection fails. The config and the client are kept in public
 * fields for callers.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.hms.videoeditor.common.network.http.ability.util.AppContext;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

public class ClientManager {
    public RestClient restClient;

    public ClientConfig config;

    public ClientManager(ClientConfig con) {
        config = con;
        SmartLog.i("ClientManager", "init, context = " + AppContext.getContext());

        HttpClient httpClient = new HttpClient.Builder()
                .connectTimeout(config.getConnectTimeout())
                .callTimeout(config.getCallTimeout())
                .retryTimeOnConnectionFailure(1)
                .build();

        restClient = new RestClient.Builder().httpClient(httpClient).build();
    }
    public RestClient getRestClient() {
        return restClient;
    }
}
