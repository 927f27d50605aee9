package listeners

import app.timing.Timer2
import java.util.concurrent.ConcurrentLinkedQueue

/** Upload progress listeners; a request tagged with one gets its body counted (NetInterceptor). */
class ProgressListeners : ConcurrentLinkedQueue<Timer2>()

/** Download progress listeners; a request tagged with one gets its response body counted. */
class ProgressListenerSet : ConcurrentLinkedQueue<Timer2>()
