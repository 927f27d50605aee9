/*
 * Counts bytes read from the response's source and reports them to the response body's listeners
 * through its shared progress state, throttling each listener by its interval. Reading the end of
 * the stream or the full content length marks progress as finished, and no listener ticks after
 * that. The completion callback runs when end of stream is read, and also when a read throws, just
 * before the exception is rethrown.
 */
package app.network.progress

import android.os.SystemClock
import okio.ForwardingSource
import okio.BufferedSource
import okio.Buffer

internal class ProgressForwardingSource(
    private val responseBody: ProgressResponseBody,
    source: BufferedSource
) : ForwardingSource(source) {

    /**
     * Bytes read so far
     */
    @JvmField
    var bytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            val read = super.read(sink, byteCount)

            // End of stream returns -1, which must not be added to the count.
            bytesRead += read.takeUnless { it == -1L } ?: 0L

            val listeners = responseBody.listeners

            if (listeners != null) {

                val now = SystemClock.elapsedRealtime()
                val finished = responseBody.progress.finished

                for (it in listeners) {

                    val elapsed = now - it.elapsed

                    // Once finished was set by an earlier read, no listener ticks again; every
                    // listener gets the read that finishes.
                    if (finished) continue // already finished

                    // This is skipped only while the interval has not passed and the read is
                    // neither the last byte nor end of stream.
                    if (
                        bytesRead != responseBody.contentLength &&
                        read != -1L &&
                        elapsed < it.interval
                    ) continue

                    if (
                        bytesRead == responseBody.contentLength || read == -1L
                    )
                        responseBody.progress.finished = true

                    val progressState = responseBody.progress

                    progressState.current = bytesRead
                    progressState.total = responseBody.contentLength

                    it.onTick()
                    it.elapsed = now
                }
            }

            if (read == -1L) {
                responseBody.onComplete?.invoke()
            }

            return read

        } catch (it: Exception) {

            responseBody.onComplete?.invoke()

            throw it
        }

    }
}
