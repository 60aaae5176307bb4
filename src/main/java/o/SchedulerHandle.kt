package o

import com.sylatix.compass.domain.scheduler.ScheduleAction
import common.NoInterval
import common.PeriodicWorkRequest

/** Builds the request of a kernel job that runs once, at once, under the work name [tag]. */
object SchedulerHandle {
    @JvmStatic
    fun schedule(action: ScheduleAction, tag: String): PeriodicWorkRequest =
        PeriodicWorkRequest(
            action = action,
            interval = NoInterval(),
            tag = tag,
            scheduleImmediate = true,
            overrideSchedule = false,
        )
}
