/*
 * Lists the four visibility levels that a ReflectCallable reports.
 */
package reflection

public enum class Visibility {

    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
