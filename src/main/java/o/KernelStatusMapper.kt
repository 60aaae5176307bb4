package o

/** The kernel service's name for the biometric screen's intents. */
typealias KernelStatusMapper = BiometricRouter
