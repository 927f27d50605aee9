package com.huawei.hms.videoeditor.screenrecord.control

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import java.nio.ByteBuffer

/**
 * One MP4 file fed by the video and audio encoders. The muxer starts once every registered encoder
 * has given its track format, and stops when the last one is released; then the listener is told.
 */
class MediaMuxerWrapper(path: String, private val listener: MuxerListener) {
    private val muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    var videoEncoder: ScreenVideoEncoder? = null
    var audioEncoder: AudioEncoder? = null
    private var encoders = 0
    private var tracks = 0
    private var started = false

    @Synchronized
    fun register() {
        encoders++
    }

    @Synchronized
    private fun addTrack(format: MediaFormat): Int {
        val track = muxer.addTrack(format)
        if (++tracks == encoders) {
            muxer.start()
            started = true
        }
        return track
    }

    @Synchronized
    private fun write(track: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (started) muxer.writeSampleData(track, buffer, info)
    }

    /** Moves the codec's output into the file until end of stream, or until it is idle and no longer running. */
    fun drain(codec: MediaCodec, running: () -> Boolean) {
        val info = MediaCodec.BufferInfo()
        var track = -1
        while (true) {
            val index = codec.dequeueOutputBuffer(info, 10_000L)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = addTrack(codec.outputFormat)
            } else if (index >= 0) {
                val config = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
                if (track >= 0 && info.size > 0 && !config) write(track, codec.getOutputBuffer(index)!!, info)
                codec.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            } else if (!running()) {
                return
            }
        }
    }

    @Synchronized
    fun unregister() {
        if (--encoders > 0) return
        // A muxer that got no sample refuses to stop; the file is closed by release either way.
        if (started) runCatching { muxer.stop() }
        muxer.release()
        listener.onStopped()
    }
}
