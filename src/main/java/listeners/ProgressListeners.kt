package listeners

import app.timing.Timer2
import java.util.concurrent.ConcurrentLinkedQueue

/** The listeners a progress request body ticks. */
typealias ProgressListeners = ConcurrentLinkedQueue<Timer2>

/** The listeners a progress response body ticks. */
typealias ProgressListenerSet = ConcurrentLinkedQueue<Timer2>
