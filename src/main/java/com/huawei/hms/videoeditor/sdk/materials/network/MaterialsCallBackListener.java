/*
 * Generic callback through which the materials client hands back a response parsed into T, or the
 * exception that stopped the request.
 */
package com.huawei.hms.videoeditor.sdk.materials.network;

/**
 * Result of a materials request: onFinish with the server's answer, onUpdate with a further
 * answer to the same request, onError when it failed.
 */
public interface MaterialsCallBackListener<T> {
    void onFinish(T response);

    void onUpdate(T response);

    void onError(Exception exception);
}
