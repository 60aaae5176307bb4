package sdk

/** Schedules the kernel's background jobs. */
interface DataScheduler {
    fun schedule(dataScheduleRequest: DataScheduleRequest)
}
