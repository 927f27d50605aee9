/*
 * Sets up a video encoder that takes its input from a surface, together with the MP4 muxer;
 * subclasses drain the encoder and write samples. prepareSurface must run first. It configures and
 * starts the codec and creates the muxer without starting it. Given a source path, it also checks
 * the source for audio, which decides whether an AAC track is added. Setters only take effect if
 * called before prepareSurface.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.engine.extractor.HmcMediaExtractor;
import com.huawei.hms.videoeditor.sdk.util.CodecUtil;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * Encodes what is drawn on its input surface into an MP4 at path, with room for an AAC track when
 * the source has audio. finishLatch counts the video end and, with audio, the audio end.
 */
public abstract class BaseEncoder {
    protected final String path;

    protected MediaCodec mediaCodec;

    protected MediaMuxer mediaMuxer;

    /**
     * -1 means no track has been added to the muxer. This class only ever fills the audio index.
     */
    protected int videoTrackIndex = -1;

    protected int audioTrackIndex = -1;

    /**
     * Starts at two. Without a source path, prepareSurface counts neither down, so both counts
     * must come from elsewhere.
     */
    protected CountDownLatch finishLatch = new CountDownLatch(2);

    private int frameRate = 30;

    private String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;

    public BaseEncoder(String path) {
        this.path = path;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Starts the encoder and returns its input surface. With a source path, the muxer gets the AAC
     * track the slowed audio is written to; a source without audio counts its audio end at once.
     */
    public Surface prepareSurface(int width, int height, String sourcePath, boolean isNeedFastMode) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Four bits per pixel each second. For example, 1280x720 gives 3,686,400 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // Asks for a key frame about every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        if (isNeedFastMode) {
            // Priority 0 asks the codec for real-time rather than best-effort scheduling.
            format.setInteger(MediaFormat.KEY_PRIORITY, 0);
        }
        mediaCodec = MediaCodec.createEncoderByType(mimeType);
        // The input surface is created after configure and before start, which is the order
        // MediaCodec requires.
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Surface surface = mediaCodec.createInputSurface();
        // The muxer starts only after every track is added, so the audio track has to be added
        // here, before any writing begins.
        mediaMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        if (sourcePath != null) {
            HmcMediaExtractor extractor = new HmcMediaExtractor();
            extractor.setDataSource(sourcePath);
            if (CodecUtil.getMediaFormat(extractor, "audio/", false) != null) {
                // The track format is fixed at 44.1 kHz stereo whatever the source uses, so the
                // audio written later must match it.
                audioTrackIndex = mediaMuxer.addTrack(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2));
            } else {
                // With no audio, only the video end is left to wait for.
                finishLatch.countDown();
            }
            // This extractor is used only to check for audio.
            extractor.release();
        }
        mediaCodec.start();
        return surface;
    }
}
