package app.network.progress

import kotlin.jvm.internal.Lambda

internal class ResponseLengthLazy(
    private val responseBody: ProgressResponseBody
) : Lambda<Long>(0), Function0<Long> {

    /**
     * Read once through the lazy. An unknown length is -1.
     */
    override fun invoke() = responseBody.delegate.contentLength()
}
