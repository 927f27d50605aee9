/*
 * Long range with value equality in which every empty range is equal. With the inherited bounds 1
 * and 0, every instance is empty and prints "1..0".
 */
package math.ranges

public class LongRange : LongProgression() {
    public override fun equals(other: Any?): Boolean {
        return other is LongRange && (first > last && other.first > other.last ||
                first == other.first && last == other.last)
    }

    public override fun hashCode(): Int {
        // Each bound is folded to 32 bits by xoring its high half into its low half. For example,
        // 1..3 would give 34.
        return if (first > last) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()
    }

    public override fun toString(): String = "$first..$last"
}
