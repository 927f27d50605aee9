/*
 * Declares a callback pair: one method receives each audio buffer with its buffer info, the other
 * reports completion with a success flag and a message.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import android.media.MediaCodec;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.nio.ByteBuffer;

@KeepOriginal
public interface AudioNoPCMDecode$AudioDataCallback {
    void onFinish(boolean isSuccess, String errorMsg);
    void audioData(ByteBuffer bf, MediaCodec.BufferInfo bufferInfo);
}
