// Stand-in for the native media engine's extractor
// (com.huawei.hms.videoeditor.sdk.engine.extractor.HmcMediaExtractor): hands on to Android's
// MediaExtractor.
package com.huawei.hms.videoeditor.sdk.engine.extractor;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public class HmcMediaExtractor {
    private final MediaExtractor extractor = new MediaExtractor();

    public void setDataSource(String path) throws IOException { extractor.setDataSource(path); }

    public int getTrackCount() { return extractor.getTrackCount(); }

    public MediaFormat getTrackFormat(int index) { return extractor.getTrackFormat(index); }

    public void selectTrack(int index) { extractor.selectTrack(index); }

    public int readSampleData(ByteBuffer buffer, int offset) { return extractor.readSampleData(buffer, offset); }

    public boolean advance() { return extractor.advance(); }

    public long getSampleTime() { return extractor.getSampleTime(); }

    public int getSampleFlags() { return extractor.getSampleFlags(); }

    public void seekTo(long timeUs, int mode) { extractor.seekTo(timeUs, mode); }

    public void release() { extractor.release(); }
}
