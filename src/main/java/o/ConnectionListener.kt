package o

/** The boot receiver's name for the kernel's locator (its device status and notifications). */
typealias ConnectionListener = ServiceLocator
