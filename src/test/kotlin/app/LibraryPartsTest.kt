/*
 * Checks small library helpers under Robolectric: the platform's choice of random source and how
 * it records suppressed exceptions, Bundle storage of Size values, an iterator that reads a list
 * through an index interface, and the text and equality of type projections.
 */
package app

import android.os.Bundle
import android.util.Size
import app.bundle.putSize
import app.collections.IndexedList
import app.collections.ReadOnlyIndexIterator
import app.platform.Platform
import app.random.RandomSource
import app.random.threadlocal.ThreadLocalRandomSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reflection.ReflectType
import reflection.TypeProjection

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    @Test
    fun platformPicksRandomAndSuppression() {
        // SDK 35: the thread-local source, and suppressed exceptions are recorded
        assertTrue(Platform.instance.defaultRandom() is ThreadLocalRandomSource)
        assertTrue(RandomSource.Default is ThreadLocalRandomSource)
        // Ten draws from the shared source must not all be equal, which a fixed value would fail.
        assertTrue((1..10).map { RandomSource.shared.nextInt() }.distinct().size > 1)
        val cause = Exception("cause")
        val late = Exception("late")
        Platform.instance.strategy.reportSuppressed(cause, late)
        // reportSuppressed attaches late to cause's suppressed list exactly once.
        assertSame(late, cause.suppressed.single())
    }

    @Test
    fun bundleKeepsSizesAndNulls() {
        val bundle = Bundle()
        putSize(bundle, "s", Size(3, 4))
        // A null Size is still stored under its key, so containsKey is true for "n".
        putSize(bundle, "n", null)
        assertEquals(Size(3, 4), bundle.getSize("s"))
        assertTrue(bundle.containsKey("n"))
    }

    @Test
    fun readOnlyIteratorWalksByIndex() {
        val items = mutableListOf("a", "b")
        // The iterator sees the list only through size and valueAt, so appends to items show
        // through it.
        val iterator = ReadOnlyIndexIterator(object : IndexedList<String> {
            override fun size() = items.size
            override fun valueAt(index: Int) = items[index]
        })
        assertEquals("a", iterator.next())
        items += "c" // size is read again on each hasNext
        // After the append it carries on from index 1 and yields b and c.
        assertEquals(listOf("b", "c"), iterator.asSequence().toList())
        assertFalse(iterator.hasNext())
        assertThrows(UnsupportedOperationException::class.java) { iterator.remove() }
    }

    @Test
    fun typeProjectionPrintsAndCompares() {
        val type = object : ReflectType { override fun toString() = "Clip" }
        // Codes 0 to 3 print as star, the bare type, in and out; equality and hashCode follow both
        // code and type.
        assertEquals(listOf("*", "Clip", "in Clip", "out Clip"), (0..3).map { TypeProjection(it, type).toString() })
        assertEquals(TypeProjection(3, type), TypeProjection(3, type))
        assertEquals(TypeProjection(3, type).hashCode(), TypeProjection(3, type).hashCode())
        assertFalse(TypeProjection(2, type) == TypeProjection(3, type))
        // Code 4 matches no branch, so toString throws NoWhenBranchMatchedException.
        assertThrows(NoWhenBranchMatchedException::class.java) { TypeProjection(4, type).toString() }
    }
}
