/*
 * compareAndSet lets exactly one caller flip the flag, even when threads race; subclasses may
 * override runIfReady.
 */
package nodes

import java.util.concurrent.atomic.AtomicBoolean

/** A queued task that can be taken off its queue once. */
abstract class TaskBase {
    private val removed = AtomicBoolean(false)

    /** True only for the one call that takes the task off; later calls give false. */
    open fun runIfReady(): Boolean = removed.compareAndSet(false, true)
}
