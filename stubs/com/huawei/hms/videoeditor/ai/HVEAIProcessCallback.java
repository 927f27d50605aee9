package com.huawei.hms.videoeditor.ai;

/** Stand-in for the HMS video editor AI kit: processing callback; onSuccess gets the result file path. */
public interface HVEAIProcessCallback {
    void onProgress(int progress);

    void onSuccess(Object result);

    void onError(int errorCode, String errorMsg);
}
