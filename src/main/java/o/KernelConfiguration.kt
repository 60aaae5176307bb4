package o

/** The kernel's configured limits, as the workers read them: the age (days) at which synced packets are discarded. */
interface KernelConfiguration {
    val discardAfterDays: Int
}
