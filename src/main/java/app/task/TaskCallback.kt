/*
 * Callback contract: exposes a result, takes an optional limit and resolves an Int to a
 * TaskResult.
 */
package app.task

import nodes.TaskResult

interface TaskCallback<E> {

    fun getResult(): Any?

    fun setLimit(limit: Int?)

    fun resolve(view: Int?): TaskResult?

}
