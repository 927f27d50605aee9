/*
 * Checks the IntRange, IntProgression, CharRange and LongRange types that this package sees. It
 * covers their contents, text, equality and hash, the last element a stepped progression reaches,
 * and the empty ranges, whose iterators must throw NoSuchElementException on next.
 */
package math.ranges

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RangesTest {
    @Test
    fun intRangesAndProgressions() {
        val range = IntRange(2, 5)
        assertEquals(listOf(2, 3, 4, 5), range.toList())
        assertEquals("2..5", range.toString())
        assertEquals(IntRange(2, 5), range)
        // The hash is 31 × first + last: 31 × 2 + 5 = 67.
        assertEquals(31 * 2 + 5, range.hashCode())
        assertNotEquals(IntRange(2, 6), range)
        // the last element is the one the step really reaches
        assertEquals(listOf(1, 4, 7), IntProgression(1, 9, 3).toList())
        assertEquals(listOf(9, 6, 3), IntProgression(9, 1, -3).toList())
    }

    @Test
    fun emptyRanges() {
        assertTrue(IntRange.EMPTY.isEmpty())
        // A range whose first exceeds its last, here 5 and 2, equals EMPTY.
        assertEquals(IntRange(5, 2), IntRange.EMPTY)
        // Empty ranges hash to -1 rather than 31 × 5 + 2 = 157.
        assertEquals(-1, IntRange(5, 2).hashCode())
        val it = IntRange.EMPTY.iterator()
        assertFalse(it.hasNext())
        assertThrows { it.next() }
        // the char and long ranges hold only their empty value
        assertEquals(emptyList<Char>(), CharRange().toList())
        assertEquals(CharRange(), CharRange())
        assertEquals(-1, CharRange().hashCode())
        // The no-argument char and long ranges run from 1 down to 0, which makes them empty, as
        // both texts show.
        assertEquals("\u0001..\u0000", CharRange().toString())
        assertEquals(emptyList<Long>(), LongRange().toList())
        assertEquals(LongRange(), LongRange())
        assertEquals(-1, LongRange().hashCode())
        assertEquals("1..0", LongRange().toString())
        assertThrows { LongRange().iterator().next() }
        assertThrows { CharRange().iterator().next() }
    }

    /**
     * Narrows JUnit's assertThrows to NoSuchElementException, the exception an exhausted iterator
     * must throw.
     */
    private fun assertThrows(block: () -> Unit) {
        org.junit.Assert.assertThrows(NoSuchElementException::class.java) { block() }
    }
}
