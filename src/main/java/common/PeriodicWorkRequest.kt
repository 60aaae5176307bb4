package common

import com.sylatix.compass.domain.scheduler.PeriodicWorkPolicy
import com.sylatix.compass.domain.scheduler.ScheduleAction
import o.SchedulerContext as DataScheduleRequest

/**
 * A kernel job as the binder schedules it: the job ([action]), its repeat interval ([NoInterval]
 * for a job that runs once), the work name ([tag]), whether its first run starts at once (else it
 * waits one interval) and whether it replaces a periodic job already scheduled under the name.
 * Every kernel job talks to the server, so each needs the network; a job that runs once and at
 * once is expedited.
 */
class PeriodicWorkRequest(
    val action: ScheduleAction,
    val interval: ScheduleInterval,
    val tag: String,
    val scheduleImmediate: Boolean,
    val overrideSchedule: Boolean,
) : DataScheduleRequest {

    override fun dataType(): ScheduleAction = action

    override fun isPeriodic(): Boolean = interval !is NoInterval

    override fun interval(): ScheduleInterval = interval

    override fun hasFlexInterval(): Boolean = !scheduleImmediate

    override fun flexInterval(): ScheduleInterval = interval

    override fun isExpedited(): Boolean = scheduleImmediate && !isPeriodic()

    override fun periodicPolicy(): PeriodicWorkPolicy =
        if (overrideSchedule) PeriodicWorkPolicy.REPLACE else PeriodicWorkPolicy.KEEP

    override fun workName(): String = tag

    override fun requiresNetwork(): Boolean = true
}
