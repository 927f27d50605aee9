/*
 * last comes from Helpers, not straight from endInclusive. isEmpty compares first and last in the
 * direction of step, so with a positive step the progression is empty once first passes last.
 */
package math.ranges

import util.Helpers

public open class IntProgression(start: Int, endInclusive: Int, public val step: Int) : Iterable<Int> {

    public val first: Int = start

    public val last: Int = Helpers.progressionLastElement(start, endInclusive, step)

    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): IntIterator = IntProgressionIterator(first, last, step)
}
