package app

/** The kernel's logging facade in its use-case form, as callers in this package name it. */
typealias AppLogger = o.AppLogger
