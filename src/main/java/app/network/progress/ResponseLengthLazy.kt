/*
 * Factory for lazy that returns the wrapped response delegate's content length.
 */
package app.network.progress


internal class ResponseLengthLazy(
    private val responseBody: ProgressResponseBody
) : Function0<Long> {

    override fun invoke() = responseBody.delegate.contentLength()
}
