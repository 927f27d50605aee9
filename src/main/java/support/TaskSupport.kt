/*
 * Holds the resume token and a helper that runs an undelivered-element callback without letting
 * its exception escape.
 */
package support

import nodes.TaskResult

object TaskSupport {
    /** The token a task gives when its waiting party was resumed. */
    val DEFAULT_VIEW = TaskResult("RESUME_TOKEN")

    /**
     * Gives element to callback. What it throws comes back (added to previous, if any) instead of
     * being thrown; otherwise previous comes back.
     */
    fun <E> invokeHandler(callback: ((E?) -> Unit)?, element: E?, previous: Throwable?): Throwable? {
        try {
            callback?.invoke(element)
        } catch (e: Throwable) {
            // The first failure is wrapped with the element in its message; later ones are
            // attached to it as suppressed.
            if (previous == null) return RuntimeException("Exception in undelivered element handler for $element", e)
            previous.addSuppressed(e)
        }
        return previous
    }
}
