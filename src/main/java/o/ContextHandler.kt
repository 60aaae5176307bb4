/*
 * Declares one entry point that schedules work described by a SchedulerContext.
 */
package o

interface ContextHandler {

    fun schedule(context: SchedulerContext)
}
