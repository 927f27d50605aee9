package com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport;

/**
 * The connection a request and its response go through.
 */
public class HttpTransport {
}
