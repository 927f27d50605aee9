// Stand-in for the engine's audio lane (com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane).
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HVEAudioLane extends HVELane {
    public HVEAudioLane(WeakReference<HuaweiVideoEditor> editorRef, int index) {
        super(editorRef, index);
    }

    @Override
    String type() { return "audio"; }

    /**
     * Puts the audio file on this lane from startTime, as long as the file plays (its audio track,
     * or a WAV file's header); null when the file has no length.
     */
    public HVEAudioAsset appendAudioAsset(String path, long startTime) {
        HVEAudioAsset probe = new HVEAudioAsset(editorRef, path);
        long length = probe.prepare() ? probe.getOriginLength() : 0;
        probe.release();
        if (length <= 0) {
            length = wavLength(path);
        }
        if (length <= 0) {
            return null;
        }
        HVEAudioAsset asset = new HVEAudioAsset(editorRef, path, length);
        asset.setTimeRange(startTime, startTime + length);
        insertAsset(asset);
        return asset;
    }

    private static long wavLength(String path) {
        byte[] header = new byte[44];
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            file.readFully(header);
        } catch (IOException e) {
            return 0;
        }
        ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = b.getInt(28);
        return b.getInt(0) == 0x46464952 && byteRate > 0 ? (b.getInt(40) & 0xFFFFFFFFL) * 1000 / byteRate : 0;
    }
}
