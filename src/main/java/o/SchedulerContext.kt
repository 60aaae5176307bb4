package o

import com.sylatix.compass.domain.scheduler.PeriodicWorkPolicy
import com.sylatix.compass.domain.scheduler.ScheduleAction

/**
 * Only action() may return null; policy, name and both errors are always present.
 */
interface SchedulerContext {

    fun action(): ScheduleAction?

    fun isSharingAllowed(): Boolean

    fun isEnabled(): Boolean

    fun policy(): PeriodicWorkPolicy

    fun isVisible(): Boolean

    fun isActive(): Boolean

    fun name(): String

    fun primaryError(): UserRecoverableError

    fun secondaryError(): UserRecoverableError

}
