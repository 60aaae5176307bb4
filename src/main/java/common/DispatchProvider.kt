package common

/** The kernel's dispatcher provider, as callers in this package name it. */
typealias DispatchProvider = o.DispatchProvider
