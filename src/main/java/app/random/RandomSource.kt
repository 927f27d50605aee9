/*
 * Abstract int source with a shared serializable instance. SerializableRandom passes each nextInt
 * to Default, which Platform.instance supplies.
 */
package app.random

import app.platform.Platform
import java.io.Serializable

abstract class RandomSource {
    abstract fun nextInt(): Int

    class SerializableRandom(seed: Int) : RandomSource(), Serializable {
        override fun nextInt(): Int {
            return Default.nextInt()
        }
    }

    companion object {
        val shared: SerializableRandom = SerializableRandom(0)
        /**
         * Obtained once, when the companion object is initialised. shared reads it only when
         * nextInt is called, so the order of declaration does not matter.
         */
        val Default: RandomSource = Platform.instance.defaultRandom()
    }
}
