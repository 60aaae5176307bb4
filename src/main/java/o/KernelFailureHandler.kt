package o

/** The kernel service's name for the common (profile, passcode, QR) screen's intents. */
typealias KernelFailureHandler = common.KernelIntentFactory
