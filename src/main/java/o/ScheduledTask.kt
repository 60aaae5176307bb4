package o

import com.sylatix.compass.domain.scheduler.PeriodicWorkPolicy
import com.sylatix.compass.domain.scheduler.ScheduleAction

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

) : WorkDefinition {
    /**
     * No constructor sets this, so oneOff() always returns false.
     */
    private val oneOff: Boolean = false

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
        false
    )

    override fun name(): String {
        return name
    }

    override fun schedule(): TaskSchedule {
        return schedule
    }

    override fun cacheErrors(): Boolean {
        return cacheErrors
    }

    override fun shouldCache(): Boolean {
        return shouldCache
    }

    override fun action(): ScheduleAction {
        return action
    }

    override fun oneOff(): Boolean {
        return oneOff
    }

    override fun errorListener(): TaskSchedule {
        return errorListener
    }

    override fun schedulePolicy(): PeriodicWorkPolicy {
        return schedulePolicy
    }

    override fun expedited(): Boolean {
        return expedited
    }

    companion object {

        /**
         * Caches results but not errors, runs on a one-time schedule, keeps existing work, and is
         * not expedited.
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
