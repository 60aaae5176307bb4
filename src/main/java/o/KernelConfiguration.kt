package o

/**
 * The kernel's configured limits, as the workers and data sources read them: the age (days) at which
 * synced packets are discarded, and how many users a registration packet holds before it is closed.
 */
interface KernelConfiguration {
    val discardAfterDays: Int

    val maxUsersInPacket: Int
}
