package o

/**
 * The kernel's configured limits, as the workers and data sources read them: the age (days) at which
 * synced packets are discarded, how many users a registration packet and how many KPI or audit
 * entries a report packet holds before it is closed, the wait before a failed report packet is sent
 * again, and how many failed passcode attempts lock a consumer device's QR until its passcode is reset.
 */
interface KernelConfiguration {
    val discardAfterDays: Int

    val maxUsersInPacket: Int

    val maxEntriesInReportPacket: Int

    /** Seconds to wait before sending a report packet again after a failed send. */
    val retryDelay: Long
        get() = 5

    fun maxPasscodeAttempts(): Int = 3
}
