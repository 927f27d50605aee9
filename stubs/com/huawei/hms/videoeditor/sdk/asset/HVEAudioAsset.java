// Stand-in for the engine's audio asset (com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset):
// volume and fades of a sound on an audio lane; nothing is played.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.bean.HVEAudioVolumeObject;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.huawei.hms.videoeditor.sdk.engine.audio.AudioBuffer;
import com.huawei.hms.videoeditor.sdk.engine.audio.AudioFrame;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class HVEAudioAsset extends HVEAsset {
    private float volume = 1f;
    private int fadeInTimeMs;
    private int fadeOutTimeMs;
    private List<HVEAudioVolumeObject> audioList = new ArrayList<>();
    private final List<Float> footPrintList = new ArrayList<>();

    public HVEAudioAsset(WeakReference<HuaweiVideoEditor> editorRef, String path, long length) {
        super(editorRef, path, length);
    }

    private MediaExtractor extractor;
    private MediaCodec decoder;
    private boolean inputDone;

    /** An audio file not on a lane yet; prepare reads its length. */
    public HVEAudioAsset(WeakReference<HuaweiVideoEditor> editorRef, String path) {
        super(editorRef, path, 0);
    }

    /** Opens the file's audio track for getAudioFrame; the asset then lasts the track's length (ms). */
    public boolean prepare() {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    originLength = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) / 1000 : 0;
                    setTimeRange(0, originLength);
                    decoder = MediaCodec.createDecoderByType(mime);
                    decoder.configure(format, null, null, 0);
                    decoder.start();
                    return true;
                }
            }
        } catch (IOException | RuntimeException e) {
            release();
        }
        return false;
    }

    /**
     * The decoded PCM from timeMs on, lengthMs long, read in file order (the engine's speed change
     * and seeking are not rebuilt). Empty once the file is used up.
     */
    public AudioFrame getAudioFrame(long timeMs, long lengthMs, boolean mix) {
        AudioFrame frame = new AudioFrame();
        if (decoder == null) {
            return frame;
        }
        long endUs = (timeMs + lengthMs) * 1000;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int tries = 0; tries < 50; tries++) {
            if (!inputDone) {
                int in = decoder.dequeueInputBuffer(1000);
                if (in >= 0) {
                    int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                    inputDone = size < 0;
                    decoder.queueInputBuffer(in, 0, Math.max(size, 0), extractor.getSampleTime(),
                            inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    extractor.advance();
                }
            }
            int out = decoder.dequeueOutputBuffer(info, 1000);
            if (out >= 0) {
                ByteBuffer buffer = decoder.getOutputBuffer(out);
                byte[] pcm = new byte[info.size];
                if (buffer != null) {
                    buffer.position(info.offset);
                    buffer.get(pcm);
                }
                decoder.releaseOutputBuffer(out, false);
                MediaFormat format = decoder.getOutputFormat();
                frame.getBuffers().add(new AudioBuffer(pcm, format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                        format.getInteger(MediaFormat.KEY_CHANNEL_COUNT), 16));
                if (info.presentationTimeUs >= endUs || (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            } else if (inputDone) {
                break;
            }
        }
        return frame;
    }

    public void setEndTime(long endTime) { this.endTime = endTime; }

    public void release() {
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    @Override
    public HVEAssetType getType() { return HVEAssetType.AUDIO; }

    @Override
    public HVEAsset copy() {
        HVEAudioAsset copy = copyTo(new HVEAudioAsset(editorRef, path, originLength));
        copy.volume = volume;
        copy.setFadeEffect(fadeInTimeMs, fadeOutTimeMs);
        return copy;
    }

    public String getAudioName() { return path == null ? "" : new File(path).getName(); }

    public float getVolume() { return volume; }

    public void setVolume(float volume) { this.volume = volume; }

    /** The sound's wave: volume samples over the file's time, as the wave tracks draw them. */
    public List<HVEAudioVolumeObject> getAudioList() { return audioList; }

    public void setAudioList(List<HVEAudioVolumeObject> audioList) { this.audioList = new ArrayList<>(audioList); }

    /** Beat marks: times (ms, in the file) the beat-mark panel adds and removes. */
    public List<Float> getFootPrintList() { return footPrintList; }

    /**
     * Reads the sound from startMs to endMs (file time) on the caller's thread and hands on its
     * loudness: one sample a 40 ms stretch (its peak against 32768), then the end. A WAV file is
     * read as it is, any other file through the decoder.
     */
    public void getThumbNail(long startMs, long endMs, HVEAudioVolumeCallback callback) {
        long frames = 0;
        int peak = 0;
        long step = 40;
        long next = step;
        List<AudioBuffer> buffers = readWav();
        HVEAudioAsset probe = null;
        if (buffers == null) {
            probe = new HVEAudioAsset(editorRef, path);
            buffers = probe.prepare() ? probe.getAudioFrame(0, step, false).getBuffers() : new ArrayList<>();
        }
        while (!buffers.isEmpty() && next - step <= endMs) {
            for (AudioBuffer buffer : buffers) {
                ByteBuffer pcm = ByteBuffer.wrap(buffer.getData()).order(ByteOrder.LITTLE_ENDIAN);
                int channels = Math.max(1, buffer.getChannelCount());
                while (pcm.remaining() >= 2 * channels) {
                    for (int c = 0; c < channels; c++) {
                        peak = Math.max(peak, Math.abs(pcm.getShort()));
                    }
                    long time = ++frames * 1000 / buffer.getSampleRate();
                    if (time >= next) {
                        if (time > startMs && time - step <= endMs) {
                            callback.onAudioAvailable(new HVEAudioVolumeObject(time - step, peak, 32768));
                        }
                        peak = 0;
                        next += step;
                    }
                }
            }
            buffers = probe == null ? new ArrayList<>() : probe.getAudioFrame(0, step, false).getBuffers();
        }
        if (probe != null) {
            probe.release();
        }
        callback.onAudioEnd();
    }

    /** A WAV file's PCM (16 bit), or null for any other file. */
    private List<AudioBuffer> readWav() {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] header = new byte[44];
            file.readFully(header);
            ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            if (b.getInt(0) != 0x46464952 || b.getShort(34) != 16) {
                return null;
            }
            byte[] data = new byte[(int) Math.min(b.getInt(40) & 0xFFFFFFFFL, file.length() - 44)];
            file.readFully(data);
            List<AudioBuffer> list = new ArrayList<>();
            list.add(new AudioBuffer(data, b.getInt(24), b.getShort(22), 16));
            return list;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public int getFadeInTimeMs() { return fadeInTimeMs; }

    public int getFadeOutTimeMs() { return fadeOutTimeMs; }

    public void setFadeEffect(int fadeInMs, int fadeOutMs) {
        fadeInTimeMs = fadeInMs;
        fadeOutTimeMs = fadeOutMs;
    }

    @Override
    public HuaweiVideoEditor.DraftAsset toDraft() {
        HuaweiVideoEditor.DraftAsset data = super.toDraft();
        data.volume = volume;
        return data;
    }

    @Override
    protected void fromDraft(HuaweiVideoEditor.DraftAsset data) {
        super.fromDraft(data);
        volume = data.volume;
    }
}
