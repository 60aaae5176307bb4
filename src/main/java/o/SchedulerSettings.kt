package o

/**
 * The default intervals, in hours, of the jobs that the settings screen reschedules: the intervals
 * at which the kernel's service schedules them (packet upload 3 h, packet download 5 h, kernel
 * update check 24 h).
 */
class SchedulerSettings {
    fun uploadSyncInterval(): Long = 3

    fun downloadSyncInterval(): Long = 5

    fun cpkUpdateInterval(): Long = 24
}
