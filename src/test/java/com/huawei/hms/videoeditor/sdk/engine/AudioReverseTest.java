/*
 * Tests two media-codec paths under Robolectric's shadows. The first checks that AudioReverse
 * delivers a track's samples last first and reports one successful finish. The second checks that
 * VideoEncoder's writeSample ends rather than hangs when the encoder was stopped before it was
 * prepared.
 */
package com.huawei.hms.videoeditor.sdk.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.AudioReverse;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.VideoEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The source is made with MediaCodec (Robolectric's codec, configured here to "encode" each 4-byte
 * PCM block by adding 100); Robolectric's MediaExtractor cannot parse a muxed file, so the encoded
 * samples are registered as the file's audio track.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioReverseTest {
    @Test
    public void audioSamplesComeOutInReverseOrderThenFinish() throws Exception {
        // Input and output buffers hold 4 bytes each, and the lambda is the codec's transform for
        // each buffer.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4, 4, (in, out) -> {
            while (in.hasRemaining()) {
                out.put((byte) (in.get() + 100));
            }
        }));
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Blocks of 1, 2 and 3 become samples of 101, 102 and 103, stamped 23000, 46000 and 69000
        // µs.
        for (byte block = 1; block <= 3; block++) {
            int in = encoder.dequeueInputBuffer(10000);
            encoder.getInputBuffer(in).put(new byte[] {block, block, block, block});
            encoder.queueInputBuffer(in, 0, 4, block * 23000L, 0);
            int out = encoder.dequeueOutputBuffer(info, 10000);
            // Negative indexes are codec notices such as try-again-later rather than buffers, so
            // polling continues until a real buffer comes.
            while (out < 0) {
                out = encoder.dequeueOutputBuffer(info, 10000);
            }
            byte[] sample = new byte[info.size];
            encoder.getOutputBuffer(out).get(sample);
            encoded.write(sample);
            encoder.releaseOutputBuffer(out, false);
        }
        encoder.release();

        File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice.m4a");
        // The duration matches the last timestamp, and the 4-byte maximum input holds exactly one
        // sample.
        format.setLong(MediaFormat.KEY_DURATION, 69000);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4);
        // The track is keyed by the path alone; the test never creates the file.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source.getPath()), format, encoded.toByteArray());

        AudioReverse reverse = new AudioReverse(source.getPath());
        List<Byte> firstBytes = new ArrayList<>();
        List<String> finished = new ArrayList<>();
        reverse.setCallback(new AudioReverse.AudioDataCallback() {
            @Override
            public void onFinish(boolean isSuccess, String errorMsg) {
                finished.add(isSuccess + errorMsg);
            }

            @Override
            public void audioData(ByteBuffer bf, MediaCodec.BufferInfo bufferInfo) {
                assertEquals(4, bufferInfo.size);
                // Keeps only each buffer's first byte, which is enough to tell which sample it
                // was.
                firstBytes.add(bf.get(0));
            }
        });
        reverse.decodeReverse();
        // The encoded order 101, 102, 103 must come back reversed.
        assertArrayEquals(new Object[] {(byte) 103, (byte) 102, (byte) 101}, firstBytes.toArray());
        assertEquals(1, finished.size());
        // The joined text must read exactly "true": a failure or any message text would change it,
        // and a null message would give "truenull".
        assertTrue(finished.get(0), finished.get(0).equals("true"));
    }

    /** The drain ends before any output format (stopped at once): a sample write fails instead of waiting forever. */
    @Test
    public void sampleWriteEndsWhenTheDrainEndsBeforeAnyFormat() throws Exception {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        VideoEncoder encoder = new VideoEncoder(new File(RuntimeEnvironment.getApplication().getFilesDir(), "v.mp4").getPath());
        // Stopping before prepareSurface is what makes the drain end before any output format
        // exists.
        encoder.stop();
        encoder.prepareSurface(64, 64, null, false);
        // The write runs on its own thread, so a hang shows up as a live thread rather than a
        // stuck test.
        Thread writer = new Thread(() -> {
            try {
                encoder.writeSample(ByteBuffer.allocate(4), new MediaCodec.BufferInfo());
            } catch (RuntimeException expected) {
                // the muxer never started
            }
        });
        writer.start();
        // join returns after at most 5 s even if the writer is still blocked, so the isAlive check
        // tells the two outcomes apart.
        writer.join(5000);
        assertFalse(writer.isAlive());
    }
}
