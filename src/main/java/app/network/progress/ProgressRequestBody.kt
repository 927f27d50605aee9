/*
 * Wraps a request body so that writing it reports upload progress through a buffered
 * ProgressForwardingSink, and caches the delegate's content length after the first read.
 */
package app.network.progress

import listeners.ProgressListeners
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.buffer
import state.ProgressState
import app.timing.Timer2
import java.util.concurrent.ConcurrentLinkedQueue

class ProgressRequestBody(
    val delegate: RequestBody, listeners: ProgressListeners
) : RequestBody() {

    val listeners: ConcurrentLinkedQueue<Timer2>? = listeners
    val progress = ProgressState()

    val contentLengthLazy = lazy(RequestLengthLazy(this))

    override fun contentLength() = contentLengthLazy.value

    override fun contentType() = delegate.contentType()

    override fun writeTo(sink: BufferedSink) {

        // Writes into an in-memory Buffer or the profiler's tracking stream go straight to the
        // delegate, so they are neither counted nor ticked.
        fun isTrackModeActive() = sink is Buffer || sink.toString().contains("com.android.tools.profiler.support.network.HttpTracker\$OutputStreamTracker")

        if (isTrackModeActive()) {
            delegate.writeTo(sink)
            return
        }

        with(ProgressForwardingSink(sink, this).buffer()) {

            delegate.writeTo(this)

            // Closing flushes the remaining buffered bytes through the counting sink.
            close()
        }
    }
}
