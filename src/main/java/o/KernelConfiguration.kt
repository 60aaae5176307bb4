package o

/**
 * The kernel's configured limits, as the workers and data sources read them: the age (days) at which
 * synced packets are discarded, how many users a registration packet and how many KPI or audit
 * entries a report packet holds before it is closed, and how many failed passcode attempts lock a
 * consumer device's QR until its passcode is reset.
 */
interface KernelConfiguration {
    val discardAfterDays: Int

    val maxUsersInPacket: Int

    val maxEntriesInReportPacket: Int

    fun maxPasscodeAttempts(): Int = 3
}
