/*
 * Adds decode success and failure notices to VideoReverser's reverse callback, so one listener
 * receives both kinds of notice.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.slowmotion;

/**
 * Told by VideoReverser when all frames of the slowed video have been drawn, or when decoding
 * failed.
 */
public interface SlowMotionVideoCallback extends VideoReverser.ReverseCallback {
    void onDecodeSuccess();

    void onDecodeFailed();
}
