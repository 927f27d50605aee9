/*
 * Base for app tasks: subclasses run work, reset, and expose a value and a result view.
 */
package app.task

import nodes.TaskBase
import nodes.TaskResult

abstract class BaseTask : TaskBase() {

    abstract fun execute()

    open fun reset() {

    }

    abstract fun getValue(): Any?

    abstract fun getView(): TaskResult?

}
