/*
 * Factory for lazy that returns the wrapped request delegate's content length.
 */
package app.network.progress


internal class RequestLengthLazy(
    private val body: ProgressRequestBody
) : Function0<Long> {

    override fun invoke() = body.delegate.contentLength()

}
