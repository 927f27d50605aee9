/*
 * A ValueTask that passes its stored value to handler once super.runIfReady succeeds.
 */
package app.task

import errors.ErrorLogger
import signals.SignalImpl
import support.TaskSupport

class ScopedTask<E>(value: E?, executor: SignalImpl<Unit>, @JvmField val handler: ((E?) -> Unit)?) : ValueTask<E>(value, executor) {

    final override fun reset() {
        val callback = handler
        val element = getValue()
        val context = executor.getContext()
        // invokeHandler returns an error instead of throwing it here. A non-null result is
        // reported to ErrorLogger with the executor's context.
        val error = TaskSupport.invokeHandler(callback, element, null)
        if (error != null) ErrorLogger.report(context, error)
    }

    /**
     * When super returns false, the handler is skipped and false is passed on.
     */
    final override fun runIfReady(): Boolean {
        val ready = super.runIfReady()
        if (!ready) {
            return false
        }
        // removed before delivery: hand the value to the handler
        reset()
        return true
    }

}
