package common

/**
 * What a scheduler row of the settings asks its screen: the default interval of a job (minutes)
 * and, when the user changes it, to reschedule the job (the interval in effect is returned).
 */
interface SchedulerPreferenceListener {
    fun defaultInterval(prefKey: String): Long

    fun onIntervalChanged(prefKey: String, timeMinutes: Long): Long
}
