/*
 * Appends the parts of a log text onto a caller's builder; a null part is appended as the text
 * null.
 */
package util

/**
 * Builds log texts in parts.
 */
object StringBuilderHelper {
    /** Appends suffix, the delimiter and message, in that order. */
    @JvmStatic
    fun appendParts(builder: StringBuilder, suffix: String?, delimiter: Char, message: String?) {
        builder.append(suffix).append(delimiter).append(message)
    }
}
