/*
 * Singleton string-array callback that ignores its input, usable wherever such a callback is
 * required and nothing should happen.
 */
package app.ui

internal object NoOpAction : (Array<String>) -> Unit {
    override fun invoke(it: Array<String>) {
        // do nothing
    }
}
