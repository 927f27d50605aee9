/*
 * Progress counters shared across threads; @Volatile makes each write visible to readers.
 */
package state

/** Bytes moved so far out of total (-1 when unknown); finished once the body has ended. */
class ProgressState {
    @Volatile var current = 0L
    @Volatile var total = -1L
    @Volatile var finished = false
}
