/*
 * Builds a slow-motion copy of a video's section between two times. start reads the video format,
 * sets up an encoder surface with an EGL context and a pass-through external-texture shader, then
 * runs a VideoReverser over the segment with a speed factor derived from the frame rate, while
 * audio is processed on an executor thread. Decode and encode callbacks write failures into
 * success, and start blocks on finishLatch until the encoder's finish callback counts it down.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.slowmotion;

import android.media.MediaFormat;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.core.EglWindowSurface;
import com.huawei.hms.videoeditor.sdk.core.SurfaceTextureProgram;
import com.huawei.hms.videoeditor.sdk.core.TaskExecutor;
import com.huawei.hms.videoeditor.sdk.engine.extractor.HmcMediaExtractor;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.VideoEncoder;
import com.huawei.hms.videoeditor.sdk.util.CodecUtil;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.util.concurrent.CountDownLatch;

public class SlowMotionEngine {
    /**
     * Starts true and is only ever set to false, by the decode and encode callbacks.
     */
    public boolean success = true;
    private String sourcePath;
    private String outputPath;
    private VideoReverser frameProcessor;
    private VideoEncoder encoder;
    private MediaFormat format;
    private int width = 1920;
    private int height = 1080;
    private CountDownLatch finishLatch = new CountDownLatch(1);
    private long startTimeUs;
    private long endTimeUs;

    /**
     * The processor handle begin frame with time pts
     *
     * @param path the source file to be handle
     */
    @KeepOriginal
    public SlowMotionEngine(String path, String outputPath, long startTime, long endTime) {
        this.sourcePath = path;
        this.outputPath = outputPath;
        // Times arrive in milliseconds and are kept in microseconds.
        this.startTimeUs = startTime * 1000;
        this.endTimeUs = endTime * 1000;
        SmartLog.i("SlowMotionEngine", "startTime = " + startTime +  ";endTime = " + endTime);
    }

    public static VideoEncoder getEncoder(SlowMotionEngine engine) {
        return engine.encoder;
    }

    public static CountDownLatch getFinishLatch(SlowMotionEngine engine) {
        return engine.finishLatch;
    }

    public static long getStartTimeUs(SlowMotionEngine engine) {
        return engine.startTimeUs;
    }

    public static long getEndTimeUs(SlowMotionEngine engine) {
        return engine.endTimeUs;
    }

    /**
     * Start handle
     */
    @KeepOriginal
    public boolean start() throws Exception {
        HmcMediaExtractor extractor = new HmcMediaExtractor();
        extractor.setDataSource(sourcePath);
        format = CodecUtil.getMediaFormat(extractor, "video/", false);
        // The extractor only supplies the track format and is released before encoding starts.
        extractor.release();
        if (format.containsKey(MediaFormat.KEY_WIDTH)) {
            width = format.getInteger(MediaFormat.KEY_WIDTH);
        }
        if (format.containsKey(MediaFormat.KEY_HEIGHT)) {
            height = format.getInteger(MediaFormat.KEY_HEIGHT);
        }
        int rotate = 0;
        if (format.containsKey("rotation-degrees")) {
            rotate = format.getInteger("rotation-degrees");
        }
        // For a 90 or 270 degree rotation the output size is swapped, so a 1920x1080 track rotated
        // by 90 degrees is encoded as 1080x1920.
        if (rotate == 90 || rotate == 270) {
            int temp = width;
            width = height;
            height = temp;
        }

        encoder = new VideoEncoder(outputPath);
        // Output is encoded at 30 fps whatever the source rate; the source rate only feeds the
        // speed factor below.
        encoder.setFrameRate(30);
        if (format.containsKey(MediaFormat.KEY_MIME)) {
            encoder.setMimeType(format.getString(MediaFormat.KEY_MIME));
        }
        int frameRate = 30;
        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
        }
        // The source frame rate over 30, rounded, and at least 1. For example, 120 fps gives 4,
        // 60 fps gives 2, and 44 fps and 10 fps give 1.
        int speed = Math.max(1, (int) (frameRate * 1.0f / 30 + 0.5F));
        // A non-null source path keeps the encoder's existing finish latch; this call also starts
        // the encoder's drain thread.
        Surface surface = encoder.prepareSurface(width, height, sourcePath, true);
        EglWindowSurface eglSurface = new EglWindowSurface(surface);
        // The EGL context must be current on this thread before the shader program and the
        // reverser issue GL calls.
        eglSurface.makeCurrent();
        SurfaceTextureProgram shaderProgram = new SurfaceTextureProgram(false);
        // The fragment shader copies the external texture's color unchanged.
        shaderProgram.setFragmentShader("#extension GL_OES_EGL_image_external : require\n" + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n" + "uniform samplerExternalOES sTexture;\n" + "void main() {\n"
                + "  gl_FragColor = texture2D(sTexture, vTextureCoord).rgba;\n" + "}\n");
        frameProcessor = new VideoReverser(sourcePath, shaderProgram, eglSurface);
        frameProcessor.prepareCache();
        frameProcessor.setOutputHeight(height);
        frameProcessor.setOutputWidth(width);
        SlowMotionAudioDecode audioDecode = new SlowMotionAudioDecode(sourcePath, speed);
        audioDecode.setCallback(new SlowMotionAudioCallback(this, audioDecode));
        // Audio runs concurrently with the video work that follows on this thread.
        TaskExecutor.getInstance().execute(new SlowMotionAudioTask(this, audioDecode));
        encoder.setCallback(new EncoderCallback(this));
        // Both callbacks are in place before reverseSegment is called.
        frameProcessor.reverseCallback = new DecodeCallback(this);
        frameProcessor.reverseSegment(startTimeUs, endTimeUs, speed);
        // Waits for EncoderCallback.onFinished; success then reflects any failure the callbacks
        // recorded.
        finishLatch.await();
        SmartLog.i("SlowMotionEngine", "Slow Motion success");
        return success;
    }

}
