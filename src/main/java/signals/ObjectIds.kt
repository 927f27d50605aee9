/*
 * identityHashCode ignores any overridden hashCode, so equal objects usually print differently.
 */
package signals

object ObjectIds {
    /** The object's identity hash as hex, as Object.toString prints it. */
    fun identity(any: Any): String = Integer.toHexString(System.identityHashCode(any))
}
