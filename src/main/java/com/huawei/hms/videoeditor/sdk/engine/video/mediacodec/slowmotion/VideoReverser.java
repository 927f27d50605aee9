/*
 * Decodes a video file through MediaCodec onto the shader program's surface and redraws chosen
 * frames to an EGL window surface with its own evenly spaced timestamps. reverseSegment decodes
 * from time zero and keeps every frame inside [start, end]. Outside that range it keeps one frame
 * in every frameRate, and each kept frame moves the output clock forward by a fixed step.
 * prepareCache clears or creates a cache directory and then initialises the codec, while
 * reverseSegment starts it.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.slowmotion;

import android.media.MediaCodec;
import android.util.Log;
import android.view.Surface;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.common.agc.HVEApplication;
import com.huawei.hms.videoeditor.sdk.core.EglWindowSurface;
import com.huawei.hms.videoeditor.sdk.core.SurfaceTextureProgram;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.BaseDecoder;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.OffscreenSurface;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.IOException;

public class VideoReverser extends BaseDecoder {
    public ReverseCallback reverseCallback;

    private boolean stopped;

    private String cachePath;

    public VideoReverser(String path, SurfaceTextureProgram program, EglWindowSurface eglSurface) {
        super(path);
        this.shaderProgram = program;
        this.eglSurface = eglSurface;
    }

    /**
     * start and end are compared with presentation times in microseconds. Outside the range with
     * frameRate 3, needDecode runs 1, 2, 3, renders on the third and then resets to 1, so one
     * frame in three is kept.
     */
    public void reverseSegment(long start, long end, int frameRate) {
        try {
            startCodec();
            // fixed output frame interval in microseconds
            long timePeriod = 33333L;
            seekTo(0L);
            long time = 0L;
            boolean endOfStream = false;
            long needDecode = 1;
            while (!stopped) {
                if (!endOfStream) {
                    endOfStream = feedInputBuffer();
                }
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // Waits up to 50 microseconds; a negative index is skipped and the loop goes back
                // to feeding input.
                int index = codec.dequeueOutputBuffer(info, 50);
                if (index >= 0) {
                    if (info.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        break;
                    }
                    boolean render = false;
                    if (info.presentationTimeUs >= start && info.presentationTimeUs <= end) {
                        render = true;
                        time += timePeriod;
                    } else {
                        // outside the range only every frameRate-th frame is rendered
                        if (needDecode == frameRate) {
                            render = true;
                            time += timePeriod;
                            needDecode = 0;
                        }
                        needDecode++;
                    }
                    // The frame must be released to the surface before awaitNewImage can pick it
                    // up for drawing.
                    codec.releaseOutputBuffer(index, render);
                    if (render) {
                        shaderProgram.awaitNewImage();
                        shaderProgram.drawImage();
                        // Microseconds times 1000 gives nanoseconds, so the third kept frame is
                        // stamped 99,999 µs, which is 99,999,000 ns.
                        eglSurface.setPresentationTime(time * 1000);
                        eglSurface.swapBuffers();
                    }
                }
            }
            // A callback set here must be a SlowMotionVideoCallback, since it is cast before being
            // notified.
            if (reverseCallback != null) {
                ((SlowMotionVideoCallback) reverseCallback).onDecodeSuccess();
            }
            super.release();
            reverseCallback = null;
        } catch (IOException | IllegalStateException e) {
            SmartLog.e("VideoReverse", "IOException \uff1a" + e.getMessage());
            if (reverseCallback != null) {
                ((SlowMotionVideoCallback) reverseCallback).onDecodeFailed();
            }
            super.release();
        }
    }

    @Override
    public String getMimePrefix() {
        return "video/";
    }

    @Override
    public void release() {
        super.release();
        reverseCallback = null;
    }

    @Override
    public Surface getSurface() {
        // Without a shader program, frames go to a new offscreen surface sized to the video.
        return (shaderProgram != null ? shaderProgram.getSurface() : new OffscreenSurface(
                getWidth(), getHeight()).getSurface());
    }

    public void prepareCache() throws IOException {
        cachePath = HVEEditorLibraryApplication.getContext().getCacheDir().getCanonicalPath() + File.separator
                + HVEApplication.getInstance().getTag() + "reverseCache";
        File cacheDir = new File(cachePath);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                Log.e("VideoReverse", "Create Cache Failed");
            }
        } else {
            // Only entries directly inside the directory are deleted; a failed mkdirs or delete is
            // logged, and the codec is still initialised afterwards.
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!file.delete()) {
                        Log.e("VideoReverse", "Delete File Fail");
                    }
                }
            }
        }
        initCodec();
    }

    @Override
    public boolean isReverse() {
        return true;
    }

    public interface ReverseCallback {}
}
