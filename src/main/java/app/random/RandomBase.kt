/*
 * Adapts a java.util.Random to RandomSource, and nextInt reads random on each call.
 */
package app.random

abstract class RandomBase : RandomSource() {
    abstract val random: java.util.Random

    final override fun nextInt(): Int {
        return random.nextInt()
    }
}
