/*
 * Gives each thread its own java.util.Random. ThreadLocal creates it on that thread's first
 * access, so threads never share one generator.
 */
package app.random

import java.util.Random

class StoredRandom : RandomBase() {
    // One Random per thread
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }

    override val random: Random
        get() {
            return implStorage.get()
        }
}
