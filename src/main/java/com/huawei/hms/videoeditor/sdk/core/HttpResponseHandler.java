/*
 * Callback given a ResponseParser and its HttpTransport; failures surface as IOException.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.HttpTransport;

import java.io.IOException;

public interface HttpResponseHandler {
    void handle(ResponseParser responseParser, HttpTransport httpTransport) throws IOException;
}
