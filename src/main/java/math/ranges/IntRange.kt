/*
 * Closed int range with step 1 that compares by its bounds. All empty ranges are treated as one
 * value.
 */
package math.ranges

public class IntRange(
    start: Int, endInclusive: Int
) : IntProgression(start, endInclusive, 1) {

    /**
     * For example, IntRange(1, 0) is empty, which is exactly EMPTY.
     */
    public override fun isEmpty(): Boolean = first > last

    public override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * For example, 2..5 hashes to 31*2+5 = 67.
     */
    public override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    public override fun toString(): String = "$first..$last"

    public companion object {

        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
