package com.huawei.hms.videoeditor.sdk.core;

/**
 * Turns a transport's answer into the SDK's result; handed to HttpResponseHandler.
 */
public interface ResponseParser {
}
