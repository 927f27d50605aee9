package com.huawei.hms.videoeditor.sdk.hve;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

/**
 * Reports the outcome of reversing a video: success, failure with a code and message, progress, or
 * cancellation.
 */
@KeepOriginal
public interface HVEVideoReverseCallback {

    /**
     * 倒放成功
     */
    void onSuccess();

    /**
     * 倒放失败
     *
     * @param errorCode errorCode
     * @param errorMsg errorMsg
     */
    void onFail(int errorCode, String errorMsg);

    /**
     * 倒放进度
     *
     * @param progress 进度
     * @param totalTime 总时长
     */
    void onProgress(long progress, long totalTime);

    /**
     * 倒放取消
     */
    void onCancel();
}
