package utils

/** List helpers. */
object ListUtils {
    /** The item at index, counted from the end when negative (-1: the last); null when out of range. */
    @JvmStatic
    fun getItem(list: List<*>, index: Int): Any? = list.getOrNull(if (index < 0) list.size + index else index)
}
