/*
 * Progression helpers built on a modulo that never returns a negative result for a positive
 * divisor.
 */
package util

object Helpers {
    private fun mod(a: Int, b: Int): Int = ((a % b) + b) % b

    /**
     * The last element a progression from start towards end with this step really reaches:
     * end itself when nothing lies past start, else end less the part of a step left over.
     */
    fun progressionLastElement(start: Int, end: Int, step: Int): Int = when {
        // Example: start 0, end 10, step 3 gives 10 − mod(1 − 0, 3) = 9, the last of 0, 3, 6, 9.
        step > 0 -> if (start >= end) end else end - mod(mod(end, step) - mod(start, step), step)
        // Example: start 10, end 1, step -4 gives 1 + mod(2 − 1, 4) = 2, the last of 10, 6, 2.
        step < 0 -> if (start <= end) end else end + mod(mod(start, -step) - mod(end, -step), -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}
