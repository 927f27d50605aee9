/*
 * Factory handed to lazy that wraps the response delegate's source in a counting, buffered source.
 */
package app.network.progress

import okio.BufferedSource
import okio.buffer

internal class ProgressSourceLazy(
    private val responseBody: ProgressResponseBody
) : Function0<BufferedSource> {

    override fun invoke() =
        ProgressForwardingSource(responseBody, responseBody.delegate.source()).buffer()
}
