package app.scheduler

/** Where a provider's work is scheduled. */
interface Scheduler
