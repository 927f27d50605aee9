/*
 * A non-null tryFire result marks the caller as the single claimant, which then calls fire.
 * getContext returns the CoroutineContext the implementation carries.
 */
package signals

import kotlin.coroutines.CoroutineContext

/** A one-shot resumption of a waiting party: claim it with tryFire, then complete it with fire. */
interface Signal<T> {
    /** Claims the signal with value; null when it was already claimed. */
    fun tryFire(value: T, idempotent: Any?): Any?

    /** Delivers the claimed value. */
    fun fire()

    fun getContext(): CoroutineContext
}
