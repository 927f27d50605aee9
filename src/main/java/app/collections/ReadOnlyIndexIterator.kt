/*
 * Walks an IndexedList from index 0 up to size()-1 through valueAt, and rejects removal.
 */
package app.collections

internal class ReadOnlyIndexIterator<T>(private val list: IndexedList<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < list.size()
    }

    override fun next(): T {
        // Post-increment reads the current index and then advances it. hasNext re-reads size() on
        // each call.
        return list.valueAt(index++)
    }

    fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
