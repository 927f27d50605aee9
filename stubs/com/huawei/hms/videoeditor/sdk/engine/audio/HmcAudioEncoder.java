// Stand-in for the native media engine's audio encoder
// (com.huawei.hms.videoeditor.sdk.engine.audio.HmcAudioEncoder): encodes PCM to AAC with Android's
// MediaCodec. encode answers 0 when the PCM was taken, -2 when the codec is full (try again), -1 on
// error; a null PCM ends the stream. getEncodedData gives null while nothing is ready and an empty
// array at the end of the stream.
package com.huawei.hms.videoeditor.sdk.engine.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public class HmcAudioEncoder {
    private final MediaCodec codec;
    private boolean inputEnded;

    private HmcAudioEncoder(MediaCodec codec) {
        this.codec = codec;
    }

    /** codecId 86018 is AAC; returns null when no encoder is available. */
    public static HmcAudioEncoder create(int codecId, int sampleFormat, int sampleRate, int channels, long bitRate) {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, (int) bitRate);
            MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return new HmcAudioEncoder(codec);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public int encode(byte[] pcm) {
        if (inputEnded) {
            return 0;
        }
        int index = codec.dequeueInputBuffer(1000);
        if (index < 0) {
            return -2;
        }
        if (pcm == null) {
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            inputEnded = true;
            return 0;
        }
        ByteBuffer buffer = codec.getInputBuffer(index);
        if (buffer == null || buffer.capacity() < pcm.length) {
            return -1;
        }
        buffer.clear();
        buffer.put(pcm);
        codec.queueInputBuffer(index, 0, pcm.length, 0, 0);
        return 0;
    }

    public byte[] getEncodedData() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int index = codec.dequeueOutputBuffer(info, 1000);
        if (index < 0) {
            return null;
        }
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            codec.releaseOutputBuffer(index, false);
            return new byte[0];
        }
        byte[] data = new byte[info.size];
        ByteBuffer buffer = codec.getOutputBuffer(index);
        if (buffer != null) {
            buffer.position(info.offset);
            buffer.get(data);
        }
        codec.releaseOutputBuffer(index, false);
        return data;
    }

    public void release() {
        codec.release();
    }
}
