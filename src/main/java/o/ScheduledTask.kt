/*
 * Exposes fixed scheduling settings through the SchedulerContext getters; each getter returns a
 * field set at construction, and none of the fields ever changes. Callers reach the private
 * constructor only through the secondary constructor, which always fills the flex-interval slot
 * with a new NoInterval, or through create. DefaultErrorListener and OneTimeSchedule both alias
 * common.NoInterval. isPeriodic reports the third constructor argument (cacheErrors) and
 * requiresNetwork the second (shouldCache).
 */
package o

import com.sylatix.compass.domain.scheduler.PeriodicWorkPolicy
import com.sylatix.compass.domain.scheduler.ScheduleAction
import common.NoInterval as DefaultErrorListener
import common.NoInterval as OneTimeSchedule
import common.ScheduleInterval as TaskSchedule

/**
 * Named work: an action with its schedule and scheduling policy.
 */
class ScheduledTask private constructor(
    private val action: ScheduleAction,
    private val shouldCache: Boolean,
    private val cacheErrors: Boolean,
    private val schedule: TaskSchedule,
    private val name: String,
    private val errorListener: TaskSchedule,
    private val schedulePolicy: PeriodicWorkPolicy,
    private val expedited: Boolean

) : SchedulerContext {
    /**
     * No constructor sets this, so hasFlexInterval() always returns false.
     */
    private val oneOff: Boolean = false

    /**
     * When callers omit the last two arguments, the policy is KEEP and the task is not expedited;
     * the flex interval is not a parameter here.
     */
    constructor(
        action: ScheduleAction,
        shouldCache: Boolean,
        cacheErrors: Boolean,
        schedule: TaskSchedule,
        name: String,
        schedulePolicy: PeriodicWorkPolicy = PeriodicWorkPolicy.KEEP,
        expedited: Boolean = false
    )
            : this(
        action,
        shouldCache,
        cacheErrors,
        schedule,
        name,
        DefaultErrorListener(),
        schedulePolicy,
        expedited
    )

    override fun workName(): String {
        return name
    }

    override fun interval(): TaskSchedule {
        return schedule
    }

    override fun isPeriodic(): Boolean {
        return cacheErrors
    }

    override fun requiresNetwork(): Boolean {
        return shouldCache
    }

    override fun dataType(): ScheduleAction {
        return action
    }

    override fun hasFlexInterval(): Boolean {
        return oneOff
    }

    override fun flexInterval(): TaskSchedule {
        return errorListener
    }

    override fun periodicPolicy(): PeriodicWorkPolicy {
        return schedulePolicy
    }

    override fun isExpedited(): Boolean {
        return expedited
    }

    companion object {

        /**
         * Builds a one-time task with requiresNetwork true, isPeriodic false, a new NoInterval as
         * its interval, policy KEEP and expedited false.
         */
        fun create(action: ScheduleAction, name: String): ScheduledTask {
            return ScheduledTask(
                action,
                true,
                false,
                OneTimeSchedule(),
                name,
                PeriodicWorkPolicy.KEEP, false
            )
        }

    }
}
