/*
 * Open so that a subclass for newer levels can override either method. The base records nothing
 * and builds a new StoredRandom on every createPlatform call.
 */
package platform

import app.random.RandomSource
import app.random.StoredRandom

/**
 * What differs between platform levels: how a suppressed exception is recorded and which random
 * source is the default. This base fits the oldest levels.
 */
open class ExceptionStrategy {
    // Throwable.addSuppressed is absent below SDK 19: nothing is recorded there.
    open fun reportSuppressed(cause: Throwable, exception: Throwable) {}

    open fun createPlatform(): RandomSource = StoredRandom()
}
