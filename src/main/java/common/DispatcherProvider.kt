package common

/** The kernel's dispatcher provider, as callers in this package name it. */
typealias DispatcherProvider = o.DispatchProvider
