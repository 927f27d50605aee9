/*
 * Walks ints from first to last by step, with last included.
 */
package math.ranges

import java.util.NoSuchElementException

class IntProgressionIterator(first: Int, val last: Int, val step: Int) : IntIterator() {

    /**
     * For example, first 5, last 1 and step -2 is non-empty and yields 5, 3, 1.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last

    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // When the value equals last, it is returned and hasNext is cleared. Calling again after
        // that throws.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
