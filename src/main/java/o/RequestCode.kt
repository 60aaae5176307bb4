package o

/**
 * Singleton [UsageViolation] that forwards to a shared [RetainInstanceViolation].
 */
object RequestCode : UsageViolation by RetainInstanceViolation()
