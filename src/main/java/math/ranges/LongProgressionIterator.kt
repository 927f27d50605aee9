/*
 * Walks longs from first to last by step, with last included.
 */
package math.ranges

import java.util.NoSuchElementException

class LongProgressionIterator(first: Long, val last: Long, val step: Long) : LongIterator() {
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * An empty iterator starts at last, so its first nextLong sees last with hasNext false and
     * throws.
     */
    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        // Reaching last returns it once and clears hasNext.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
