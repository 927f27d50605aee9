package com.huawei.hms.videoeditor.ai;

/** Stand-in for the HMS AI engine's initialisation callback (not served). */
public interface HVEAIInitialCallback {
    void onProgress(int progress);

    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
