/*
 * A task that holds a fixed value and drives its work through an executor Signal: execute fires it
 * and getView tries to fire it.
 */
package app.task

import nodes.TaskResult
import signals.ObjectIds
import signals.Signal
import signals.SignalImpl
import support.TaskSupport

open class ValueTask<E>(@JvmField val value: E?, executor: SignalImpl<Unit>) : BaseTask() {

    @JvmField
    val executor: Signal<Unit> = executor

    final override fun toString(): String = "${javaClass.simpleName}@${ObjectIds.identity(this)}($value)"

    final override fun execute() {
        executor.fire()
    }

    final override fun getValue(): E? = value

    /**
     * A null result from tryFire(Unit, null) yields null; any other result maps to the shared
     * TaskSupport.DEFAULT_VIEW.
     */
    final override fun getView(): TaskResult? {
        val scheduled = executor.tryFire(Unit, null)
        if (scheduled == null) {
            return null
        }
        return TaskSupport.DEFAULT_VIEW
    }
}
