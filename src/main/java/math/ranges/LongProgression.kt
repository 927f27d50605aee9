/*
 * Long progression with fixed values first 1, last 0 and step 1. Since first is greater than last
 * with a positive step, its iterator yields nothing.
 */
package math.ranges

public open class LongProgression : Iterable<Long> {

    public val first: Long = 1L

    public val last: Long = 0L

    public val step: Long = 1L
    
    public final override fun iterator(): Iterator<Long> = LongProgressionIterator(first, last, step)
}
