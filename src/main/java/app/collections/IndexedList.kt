package app.collections

/** A collection read by position, such as a sparse array's values. */
interface IndexedList<T> {
    fun size(): Int

    fun valueAt(index: Int): T
}
