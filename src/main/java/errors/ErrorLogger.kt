/*
 * Routes a coroutine failure: a CoroutineExceptionHandler found in the context by its key takes it
 * first. Otherwise the current thread's uncaught handler gets it, and when neither exists nothing
 * happens.
 */
package errors

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

object ErrorLogger {
    /** Hands error to the context's exception handler, else to the thread's uncaught handler. */
    fun report(context: CoroutineContext, error: Throwable) {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, error)
        } else {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
        }
    }
}
