package com.huawei.hms.videoeditor.ai;

/** Stand-in for the HMS AI engine's processing callback (not served). */
public interface HVEAIProcessCallback {
    void onProgress(int progress);

    void onSuccess(Object result);

    void onError(int errorCode, String errorMsg);
}
