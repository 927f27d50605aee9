package app.network.progress

import kotlin.jvm.internal.Lambda

/**
 * Deferred so the delegate's contentLength is read once, on first use.
 */
internal class RequestLengthLazy(
    private val body: ProgressRequestBody
) : Lambda<Long>(0), Function0<Long> {

    override fun invoke() = body.delegate.contentLength()

}
