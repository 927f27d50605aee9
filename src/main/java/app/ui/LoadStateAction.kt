/*
 * Four-argument callback that ignores its arguments and sets the shared BooleanRef to true. Once
 * it is true, later calls leave it unchanged.
 */
package app.ui

import kotlin.jvm.internal.Ref

internal class LoadStateAction(private val state: Ref.BooleanRef) : (Long, Long, String?, String?) -> Unit {
    override fun invoke(first: Long, second: Long, third: String?, fourth: String?) {
        if (!state.element) {
            state.element = true
        }
    }
}
