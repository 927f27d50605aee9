/*
 * Counts bytes written through to the delegate sink and, for each listener, copies the running
 * count and the total length into the request body's shared progress state before ticking it.
 */
package app.network.progress

import android.os.SystemClock
import okio.ForwardingSink
import okio.Sink
import okio.Buffer

internal class ProgressForwardingSink(
    delegate: Sink, private val requestBody: ProgressRequestBody
) : ForwardingSink(delegate) {

    @JvmField
    var bytesWritten = 0L

    override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)

        bytesWritten += byteCount

        val listeners = requestBody.listeners ?: return

        val now = SystemClock.elapsedRealtime()

        for (it in listeners) {

            val elapsed = now - it.elapsed

            // A listener is skipped until its interval has passed, except on the write that
            // reaches the full content length, which ticks every listener.
            if (
                elapsed < it.interval &&
                bytesWritten != requestBody.contentLengthLazy.value
            ) continue

            val progressState = requestBody.progress

            progressState.current = bytesWritten
            progressState.total = requestBody.contentLengthLazy.value

            it.onTick()
            it.elapsed = now
        }

    }

}
