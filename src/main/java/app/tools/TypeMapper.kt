package app.tools

/**
 * The more tools types (1 picture colouring, 2 video colouring, 3 animated picture, 4 face smile)
 * as the result kinds 0..3 that open and share switch on; any other type maps to -1.
 */
object TypeMapper {
    @JvmStatic
    fun map(type: Int): Int = if (type in 1..4) type - 1 else -1
}
