/*
 * equals is not overridden, so two results with the same name are still unequal.
 */
package nodes

/** A token that a task step hands back, compared by identity. */
class TaskResult(private val name: String) {
    override fun toString() = name
}
