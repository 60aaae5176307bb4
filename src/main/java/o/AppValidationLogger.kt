package o

/** the kernel's log, as the app validator names it. */
typealias AppValidationLogger = Logger
