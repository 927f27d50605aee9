/*
 * Hands a value to a suspended coroutine in two steps: tryFire claims the one slot, then fire
 * resumes the continuation with the claimed value. fire must therefore come after a successful
 * tryFire.
 */
package signals

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** A Signal over a suspended continuation: fire resumes it with the value that tryFire claimed. */
class SignalImpl<T>(private val continuation: Continuation<T>) : Signal<T> {
    private val claimed = AtomicReference<Any?>(PENDING)

    override fun tryFire(value: T, idempotent: Any?): Any? =
        if (claimed.compareAndSet(PENDING, value)) this else null

    @Suppress("UNCHECKED_CAST")
    override fun fire() {
        val value = claimed.get()
        check(value !== PENDING) { "fire before tryFire" }
        continuation.resume(value as T)
    }

    override fun getContext() = continuation.context

    private companion object {
        val PENDING = Any()
    }
}
