/*
 * Groups the network listener base type with its shared no-op default.
 */
package events

object NetEvents {
    /** Hears of NetClient's calls; DEFAULT hears nothing. */
    open class Listener {
        companion object {
            val DEFAULT = Listener()
        }
    }
}
