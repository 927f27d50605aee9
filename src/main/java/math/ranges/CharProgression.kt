/*
 * Char progression whose first, last and step are fixed when the object is built. iterator is
 * final, so subclasses always iterate these three values through CharProgressionIterator.
 */
package math.ranges

import util.Helpers

public open class CharProgression : Iterable<Char> {

    public val first: Char = '\u0001'

    public val last: Char = Helpers.progressionLastElement(1, 0, 1).toChar()

    public val step: Int = 1

    public final override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, step)
}
