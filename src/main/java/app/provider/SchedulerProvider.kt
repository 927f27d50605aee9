/*
 * Declares one read-only Scheduler property for an implementer to supply.
 */
package app.provider

import app.scheduler.Scheduler

interface SchedulerProvider {
    val scheduler: Scheduler
}
