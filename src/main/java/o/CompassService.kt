package o

/** The kernel's service locator, as the update notification's receiver names it. */
typealias CompassService = ServiceLocator
