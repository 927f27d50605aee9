/*
 * Encodes queued PCM audio into a compressed stream and hands each encoded chunk to a callback
 * with generated timestamps. queueAudio runs on the producer side, widening mono input to two
 * channels and splitting it into chunks of at most 20000 bytes on a concurrent queue. The
 * constructor starts runEncodeLoop on an executor thread; each round feeds one chunk, drains all
 * ready output and sleeps 50 ms when there was nothing to feed. After setFeedSilence(true) and an
 * empty queue, the loop feeds filler input until the encoder returns its empty end-of-output
 * marker, then reports the finish.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.slowmotion;

import android.media.MediaCodec;

import com.huawei.hms.videoeditor.sdk.core.TaskExecutor;
import com.huawei.hms.videoeditor.sdk.engine.audio.AudioBuffer;
import com.huawei.hms.videoeditor.sdk.engine.audio.AudioFrame;
import com.huawei.hms.videoeditor.sdk.engine.audio.AudioSampleFormat;
import com.huawei.hms.videoeditor.sdk.engine.audio.HmcAudioEncoder;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioEncoder {
    private Object lock = new Object();
    private volatile boolean stopped = false;
    private volatile SlowMotionAudioDecode.AudioDataCallback callback;
    /**
     * Timestamp step added per emitted sample, fixed from the first buffer ever queued; 0 means it
     * is not yet computed.
     */
    private long audioAddTimeUs = 0;
    private long lastPtsUs;
    private boolean hasOutput = false;
    private ConcurrentLinkedQueue<byte[]> pcmQueue = new ConcurrentLinkedQueue<>();
    private volatile boolean feedSilence = false;
    /**
     * Chunk the encoder refused with -2; it is retried before anything new is taken from the
     * queue.
     */
    private byte[] pendingChunk;

    /**
     * The encoder takes 16-bit samples at 44100 Hz in two channels, which is why queueAudio widens
     * mono input.
     */
    private HmcAudioEncoder encoder = HmcAudioEncoder.create(
            86018, AudioSampleFormat.HMC_SAMPLE_FMT_S16,
            44100, 2, 128000L);

    /**
     * 构造方法
     */
    public AudioEncoder(SlowMotionAudioDecode.AudioDataCallback callback) {
        this.callback = callback;
        // The encode loop starts at once and polls the empty queue, sleeping between rounds, until
        // audio is queued.
        TaskExecutor.getInstance().execute(new AudioEncodeRunnable(this));
    }

    public static SlowMotionAudioDecode.AudioDataCallback getCallback(AudioEncoder audioEncoder) {
        return audioEncoder.callback;
    }

    public void setFeedSilence(boolean feedSilence) {
        this.feedSilence = feedSilence;
    }

    public void queueAudio(AudioFrame audioFrame, long atPtsMs) {
        if (audioFrame == null || audioFrame.getBuffers() == null || audioFrame.getBuffers().isEmpty()) {
            return;
        }

        synchronized (lock) {
            if (audioFrame.getBuffers() != null) {
                int bufferSize = audioFrame.getBuffers().size();
                if (audioAddTimeUs == 0 && bufferSize > 0) {
                    // Computed once, from the first buffer: with 44100 Hz, 16 bits and 2 channels
                    // the step is 32768000000 / 1411200 = 23219 µs.
                    audioAddTimeUs = 32768000000L
                            / ((long) audioFrame.getBuffers().get(0).getSampleRate()
                            * audioFrame.getBuffers().get(0).getBitResolution()
                            * audioFrame.getBuffers().get(0).getChannelCount());
                    SmartLog.i("AudioEncode", "audioAddTime = " + audioAddTimeUs);
                }
                // Each buffer is widened, then split in order: a 45000-byte chunk is queued as
                // 20000, 20000 and 5000 bytes.
                for (int i = 0; i < bufferSize; i++) {
                    AudioBuffer buffer = audioFrame.getBuffers().get(i);
                    byte[] chunk = toStereo(buffer.getData(), buffer.getChannelCount(), buffer.getBitResolution());
                    int chunkLen = chunk.length;
                    if (chunkLen > 20000) {
                        for (int offset = 0; offset < chunkLen; offset += 20000) {
                            byte[] data = new byte[Math.min(chunkLen - offset, 20000)];
                            System.arraycopy(chunk, offset, data, 0, data.length);
                            pcmQueue.offer(data);
                        }
                    } else {
                        pcmQueue.offer(chunk);
                    }
                }
            }
        }
    }

    /**
     * 转换PCM为自定义的数据格式
     */
    private byte[] toStereo(byte[] input, int channelCount, int bitResolution) {
        byte[] bt = input.clone();
        if (channelCount == 1 && bitResolution == 16) {
            byte[] output = new byte[bt.length * 2];
            for (int i = 0; i < bt.length; i++) {
                if (i % 2 == 0) {
                    output[i * 2] = bt[i];
                    output[i * 2 + 1] = bt[i + 1];
                } else {
                    output[i * 2] = bt[i - 1];
                    output[i * 2 + 1] = bt[i];
                }
            }
            return output;
        }

        if (channelCount == 1 && bitResolution == 8) {
            byte[] output = new byte[bt.length * 2];
            for (int i = 0; i < bt.length; i++) {
                output[i * 2] = bt[i];
                output[i * 2 + 1] = bt[i];
            }
            return output;
        }
        return bt;
    }

    /**
     * Advances a timestamp by one step and never returns a value below 0.
     */
    private long offsetTime(long time) {
        long addTime = time + audioAddTimeUs;
        return addTime < 0 ? 0 : addTime;
    }

    /**
     * 执行编码
     */
    public static void runEncodeLoop(AudioEncoder encoder) {
        byte[] outSample;
        boolean inputEos = false;
        boolean outputEos = false;

        // info for output samples
        MediaCodec.BufferInfo outInfo;
        while (!encoder.stopped) {
            // push PCM data to encoder
            byte[] pcm = null;
            // An empty queue with no chunk pending a retry means there is no input this round.
            inputEos = encoder.pcmQueue.peek() == null && encoder.pendingChunk == null;
            if (encoder.feedSilence && inputEos) {
                // Filler input: a zeroed 4096-byte block while nothing has been output yet, and
                // null after that.
                encoder.encoder.encode(encoder.hasOutput ? null : new byte[4096]);
            }

            if (!inputEos) {
                pcm = encoder.pendingChunk;
                if (pcm == null) {
                    pcm = encoder.pcmQueue.poll();
                }
                // A result of -2 keeps the chunk for the next round and 0 clears any pending
                // chunk; other results leave pendingChunk as it was, so a freshly polled chunk is
                // dropped and a pending one is retried.
                int encodeResult = encoder.encoder.encode(pcm);
                if (encodeResult != -2) {
                    if (encodeResult == 0) {
                        encoder.pendingChunk = null;
                    }
                } else {
                    encoder.pendingChunk = pcm;
                }
            }

            // get and write samples
            while (!outputEos) {
                // A null result means nothing is ready this round; an empty array marks the end of
                // output.
                outputEos = (outSample = encoder.encoder.getEncodedData()) != null && outSample.length == 0;
                if (outputEos) {
                    outInfo = new MediaCodec.BufferInfo();
                    // Each sample takes the current lastPtsUs, which then advances by one step:
                    // with a 23219 µs step, samples get 0, 23219, 46438 and so on, and the
                    // end-of-stream marker takes the next value.
                    encoder.lastPtsUs = encoder.offsetTime(outInfo.presentationTimeUs = encoder.lastPtsUs);
                    outInfo.size = 0;
                    outInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                    ByteBuffer bf = ByteBuffer.wrap(new byte[0]);
                    SlowMotionAudioDecode.AudioDataCallback callback = getCallback(encoder);
                    if (callback != null) {
                        callback.audioData(bf, outInfo);
                    }
                    encoder.hasOutput = true;
                    break;
                }
                if (outSample != null) {
                    outInfo = new MediaCodec.BufferInfo();
                    encoder.lastPtsUs = encoder.offsetTime(outInfo.presentationTimeUs = encoder.lastPtsUs);
                    outInfo.size = outSample.length;
                    ByteBuffer bf = ByteBuffer.wrap(outSample);
                    SlowMotionAudioDecode.AudioDataCallback callback = getCallback(encoder);
                    if (callback != null) {
                        callback.audioData(bf, outInfo);
                    }
                    encoder.hasOutput = true;
                } else {
                    break;
                }
            }

            if (outputEos) {
                break;
            }

            // wait for more PCM data while the queue is empty
            if (inputEos) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException error) {
                    SmartLog.e("AudioEncode", error.getMessage() + "");
                }
            }
        }

        // The finish is reported as success whether the loop ended at end of output or because
        // stopped was set.
        SlowMotionAudioDecode.AudioDataCallback callback = getCallback(encoder);
        if (callback != null) {
            callback.onFinish(true, "");
        }
        SmartLog.d("AudioEncode", "Audio Muxer End");
    }

    public void release() {
        // Ends the encode loop, which would otherwise keep polling the released encoder.
        stopped = true;
        if (encoder != null) {
            encoder.release();
        }
        // The loop reads the callback afresh each time, so once it is cleared no further data or
        // finish is delivered.
        callback = null;
    }
}
