package com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport;

/**
 * A request handed to HttpRequestHandler before it is sent.
 */
public class HttpRequest {
}
