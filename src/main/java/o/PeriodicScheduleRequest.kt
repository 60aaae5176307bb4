package o

import com.sylatix.compass.domain.scheduler.PeriodicWorkPolicy
import com.sylatix.compass.domain.scheduler.ScheduleAction
import common.ScheduleInterval
import sdk.DataScheduleRequest

/**
 * A job that the settings screen reschedules: periodic (when [periodic]) at [interval], with no
 * delay before its first run, needing the network when [requiresNetwork], under [workName] with
 * [policy] for a job already scheduled under that name.
 */
class PeriodicScheduleRequest(
    private val action: ScheduleAction,
    private val requiresNetwork: Boolean,
    private val periodic: Boolean,
    private val interval: ScheduleInterval,
    private val workName: String,
    private val policy: PeriodicWorkPolicy,
) : DataScheduleRequest {
    override fun dataType(): ScheduleAction = action

    override fun isPeriodic(): Boolean = periodic

    override fun interval(): ScheduleInterval = interval

    override fun hasFlexInterval(): Boolean = false

    override fun flexInterval(): ScheduleInterval = interval

    override fun isExpedited(): Boolean = false

    override fun periodicPolicy(): PeriodicWorkPolicy = policy

    override fun workName(): String = workName

    override fun requiresNetwork(): Boolean = requiresNetwork
}
