/*
 * Walks chars from first to last by step, with last included.
 */
package math.ranges

import java.util.NoSuchElementException

class CharProgressionIterator(first: Char, val last: Char, val step: Int, ) : CharIterator() {
    /**
     * The iterator is empty when first lies past last in the step's direction. For example, 'c' to
     * 'a' with step 1 yields nothing.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first.code else last.code

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Reaching last returns it and clears hasNext, so a further call throws.
        if (value == last.code) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
