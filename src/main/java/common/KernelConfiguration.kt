package common

/** The kernel's configured limits, as the workers in this package name them. */
typealias KernelConfiguration = o.KernelConfiguration
