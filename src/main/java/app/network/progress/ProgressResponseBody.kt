/*
 * Wraps a response body so that reading it reports download progress. The first call to source()
 * builds one buffered ProgressForwardingSource over the delegate, and later calls reuse it. The
 * content length is taken from the delegate once.
 */
package app.network.progress

import listeners.ProgressListenerSet
import okhttp3.ResponseBody
import state.ProgressState
import app.timing.Timer2
import java.util.concurrent.ConcurrentLinkedQueue

typealias ProgressCallback = () -> Unit

class ProgressResponseBody(
    val delegate: ResponseBody,
    listeners: ProgressListenerSet,
    onComplete: ProgressCallback?
) : ResponseBody() {

    val listeners: ConcurrentLinkedQueue<Timer2>? = listeners
    val progress = ProgressState()
    val onComplete = onComplete

    val contentLengthLazy = lazy(ResponseLengthLazy(this))

    val contentLength get() = contentLengthLazy.value

    val source = lazy(ProgressSourceLazy(this))

    override fun contentLength() = contentLength

    override fun contentType() = delegate.contentType()

    override fun source() = source.value
}
