package app

/** The kernel's deactivation, as callers in this package name it. */
typealias KernelDeactivator = o.KernelDeactivator
