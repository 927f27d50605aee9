// Stand-in for HMS Network Kit's file upload API (not served here): a small working replacement over OkHttp.
package com.huawei.hms.network.file.upload.api;

import com.huawei.hms.network.file.api.Progress;
import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.Response;
import com.huawei.hms.network.file.api.exception.NetworkException;

import java.io.Closeable;

/**
 * Hears an upload from the manager's thread: onStart may replace the request that is sent, then
 * progress, then either success (a 2xx reply) or an exception (no reply, or any other code).
 */
public abstract class FileUploadCallback {
    public abstract Request onStart(Request request);

    public abstract void onProgress(Request request, Progress progress);

    public abstract void onSuccess(Response<BodyRequest, String, Closeable> response);

    public abstract void onException(Request request, NetworkException exception, Response response);
}
