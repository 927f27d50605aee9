/*
 * Backs RandomBase with ThreadLocalRandom.current(), looked up on each access so each call uses
 * the calling thread's generator.
 */
package app.random.threadlocal

import app.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomBase() {
    override val random: Random
        get() {
            return ThreadLocalRandom.current()
        }
}
