/*
 * Holds one type argument as a variance code plus an optional type, with value equality and a
 * string form.
 */
package reflection

public class TypeProjection(
    /** 0 marks a star projection; 1, 2 and 3 stand for invariant, in and out. */
    public val variance: Int = 0,

    public val type: ReflectType? = null
) {
    /**
     * Example: variance 2 with a type that renders as T gives "in T". Codes outside 0 to 3 throw.
     */
    override fun toString(): String = when (variance) {
        0 -> "*"
        1 -> type.toString()
        2 -> "in $type"
        3 -> "out $type"
        else -> throw NoWhenBranchMatchedException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeProjection) return false

        if (variance != other.variance) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Codes 0 and 1 both start the hash at 0, but equals still tells them apart.
        var result = if (variance == 0) 0 else variance - 1
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }
}
