package sdk

/** Schedules the kernel's background jobs. */
interface DataScheduler {
    fun schedule(dataScheduleRequest: DataScheduleRequest)

    /** The worker initializer's name for [schedule]. */
    fun dispatch(dataScheduleRequest: DataScheduleRequest) = schedule(dataScheduleRequest)
}
