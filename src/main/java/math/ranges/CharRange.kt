/*
 * Char range with value equality in which every empty range equals every other. Empty ranges hash
 * to -1, and non-empty ones hash from both bounds.
 */
package math.ranges

public class CharRange : CharProgression() {
    public override fun equals(other: Any?): Boolean {
        // Two empty ranges are equal whatever their bounds. Non-empty ranges must match on both
        // ends.
        return other is CharRange && (first > last && other.first > other.last ||
                first == other.first && last == other.last)
    }

    public override fun hashCode(): Int {
        // For example, 'a'..'c' hashes to 31*97+99 = 3106.
        return if (first > last) -1 else (31 * first.code + last.code)
    }

    public override fun toString(): String = "$first..$last"

    private companion object {
        // An empty range is built when the class is loaded.
        init {
            CharRange()
        }
    }
}
