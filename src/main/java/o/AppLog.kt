package o

/** The kernel's logging facade under the name some callers use: the same as AppLogger. */
typealias AppLog = AppLogger
