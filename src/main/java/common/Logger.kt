package common

/** The kernel's logging facade, as callers in this package name it. */
typealias Logger = o.Logger
