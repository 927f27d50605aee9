package com.huawei.hms.videoeditor.ai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Stand-in for the HMS video editor AI kit's time-lapse ("animated picture"): detection looks for a
 * blue-ish sky in the top half and water in the bottom half of the picture; processing scrolls
 * those halves frame by frame and encodes the frames (H.264, MediaCodec) into an MP4 beside the input.
 */
public class HVEAITimeLapse {
    public static final int MOTION_SKY = 1;
    public static final int MOTION_WATER = 2;
    public static final int MOTION_SKY_WATER = 3;
    private static final int FRAMES = 20;
    private boolean engineReady;

    public void initEngine(HVEAIInitialCallback callback) {
        new Thread(() -> {
            for (int p = 0; p <= 100; p += 25) {
                callback.onProgress(p);
            }
            engineReady = true;
            callback.onSuccess();
        }, "hve-ai-init").start();
    }

    /** Reports 0 when neither half looks like sky or water (or the file is no picture), else the motion type. */
    public void detectTimeLapse(String path, HVETimeLapseDetectCallback callback) {
        new Thread(() -> {
            Bitmap b = BitmapFactory.decodeFile(path);
            int type = 0;
            if (b != null) {
                type = (blueish(b, 0) ? MOTION_SKY : 0) | (blueish(b, b.getHeight() / 2) ? MOTION_WATER : 0);
            }
            callback.onResult(type);
        }, "hve-ai-detect").start();
    }

    private static boolean blueish(Bitmap b, int top) {
        int blue = 0;
        int n = 0;
        for (int y = top; y < top + b.getHeight() / 2; y += 4) {
            for (int x = 0; x < b.getWidth(); x += 4, n++) {
                int c = b.getPixel(x, y);
                if (Color.blue(c) > Color.red(c) + 20 && Color.blue(c) >= Color.green(c)) {
                    blue++;
                }
            }
        }
        return n > 0 && blue * 2 > n;
    }

    public void process(String path, HVEAITimeLapseOptions options, HVEAIProcessCallback callback) {
        if (!engineReady) {
            callback.onError(20001, "engine not initialized");
            return;
        }
        AiWork.start(path, callback, input -> {
            int w = Math.max(16, Math.min(320, input.getWidth()) / 16 * 16);
            int h = Math.max(16, Math.min(320, input.getHeight()) / 16 * 16);
            Bitmap frame = Bitmap.createScaledBitmap(input, w, h, true);
            int[] src = new int[w * h];
            frame.getPixels(src, 0, w, 0, 0, w, h);
            File file = AiWork.output(path, "_timelapse.mp4");
            encode(src, w, h, options, file, callback);
            callback.onSuccess(file.getAbsolutePath());
        });
    }

    private static void encode(int[] src, int w, int h, HVEAITimeLapseOptions o, File file,
        HVEAIProcessCallback callback) throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, w, h);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, w * h * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        MediaMuxer muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        int fed = 0;
        boolean done = false;
        try {
            while (!done) {
                if (fed <= FRAMES) {
                    int in = codec.dequeueInputBuffer(10_000);
                    if (in >= 0) {
                        ByteBuffer buf = codec.getInputBuffer(in);
                        if (fed == FRAMES) {
                            codec.queueInputBuffer(in, 0, 0, fed * 100_000L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            byte[] yuv = yuv(src, w, h, o, fed);
                            buf.clear();
                            buf.put(yuv);
                            codec.queueInputBuffer(in, 0, yuv.length, fed * 100_000L, 0);
                            callback.onProgress(100 * fed / FRAMES);
                        }
                        fed++;
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10_000);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                } else if (out >= 0) {
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (track >= 0 && info.size > 0 && !config) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(out), info);
                    }
                    codec.releaseOutputBuffer(out, false);
                    done = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            if (track >= 0) {
                muxer.stop();
            }
        } finally {
            muxer.release();
            codec.stop();
            codec.release();
        }
    }

    /** Frame n in I420: the sky half and the water half scroll sideways at their speeds, the rest stays. */
    private static byte[] yuv(int[] src, int w, int h, HVEAITimeLapseOptions o, int n) {
        byte[] out = new byte[w * h * 3 / 2];
        int u = w * h;
        int v = u + u / 4;
        for (int y = 0; y < h; y++) {
            boolean sky = y < h / 2 && (o.motionType & MOTION_SKY) != 0;
            boolean water = y >= h / 2 && (o.motionType & MOTION_WATER) != 0;
            int shift = (int) (n * 4 * (sky ? o.skySpeed : water ? o.waterSpeed : 0f));
            for (int x = 0; x < w; x++) {
                int c = src[y * w + (x + shift) % w];
                int r = Color.red(c);
                int g = Color.green(c);
                int b = Color.blue(c);
                out[y * w + x] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int i = y / 2 * (w / 2) + x / 2;
                    out[u + i] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                    out[v + i] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                }
            }
        }
        return out;
    }

    public void releaseEngine() {
        engineReady = false;
    }
}
