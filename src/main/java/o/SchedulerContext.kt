/*
 * Describes one piece of schedulable work handed to a ContextHandler: its action, network need,
 * periodic or one-time mode, expedited flag and work name.
 */
package o

import com.sylatix.compass.domain.scheduler.PeriodicWorkPolicy
import com.sylatix.compass.domain.scheduler.ScheduleAction
import common.ScheduleInterval as UserRecoverableError

/**
 * Policy, name and both intervals are always present.
 */
interface SchedulerContext {

    fun dataType(): ScheduleAction

    fun requiresNetwork(): Boolean

    fun isPeriodic(): Boolean

    fun periodicPolicy(): PeriodicWorkPolicy

    fun hasFlexInterval(): Boolean

    fun isExpedited(): Boolean

    fun workName(): String

    /**
     * Returns common.ScheduleInterval, which is imported here under another alias.
     */
    fun interval(): UserRecoverableError

    fun flexInterval(): UserRecoverableError

}
