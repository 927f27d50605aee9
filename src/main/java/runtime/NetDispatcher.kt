/*
 * Open base with one shared DEFAULT instance for clients to use.
 */
package runtime

/** Where NetClient runs its calls. */
open class NetDispatcher {
    companion object {
        val DEFAULT = NetDispatcher()
    }
}
