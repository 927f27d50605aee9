/*
 * Immutable pair of timeouts in milliseconds, fixed in the constructor and exposed only through
 * the getters.
 */
package com.huawei.hms.videoeditor.sdk.core;

/**
 * Timeouts (ms) of the SDK's REST client.
 */
public class ClientConfig {
    private final int connectTimeout;
    private final int callTimeout;

    public ClientConfig(int connectTimeout, int callTimeout) {
        this.connectTimeout = connectTimeout;
        this.callTimeout = callTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getCallTimeout() {
        return callTimeout;
    }
}
