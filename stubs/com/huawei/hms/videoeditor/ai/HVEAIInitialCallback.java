package com.huawei.hms.videoeditor.ai;

/** Stand-in for the HMS video editor AI kit: engine initialisation callback. */
public interface HVEAIInitialCallback {
    void onProgress(int progress);

    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
