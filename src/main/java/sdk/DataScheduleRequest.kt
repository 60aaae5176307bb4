package sdk

import com.sylatix.compass.domain.scheduler.PeriodicWorkPolicy
import com.sylatix.compass.domain.scheduler.ScheduleAction
import common.ScheduleInterval

/**
 * A kernel job to schedule: which job, once or periodic (with its interval and a delay before the
 * first run), expedited or not, what to do with a periodic job already scheduled under the same
 * work name, and whether it needs the network.
 */
interface DataScheduleRequest {
    fun dataType(): ScheduleAction

    fun isPeriodic(): Boolean

    fun interval(): ScheduleInterval

    fun hasFlexInterval(): Boolean

    fun flexInterval(): ScheduleInterval

    fun isExpedited(): Boolean

    fun periodicPolicy(): PeriodicWorkPolicy

    fun workName(): String

    fun requiresNetwork(): Boolean
}
